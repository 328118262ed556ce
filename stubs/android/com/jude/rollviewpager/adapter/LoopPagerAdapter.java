package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Small replacement for the RollViewPager library (not served): the banner's adapter. A subclass
 * gives its pages (getRealCount, getView); this repeats them round after round so the banner
 * rolls on from the last page to the first, and makes each page report a tap to the
 * RollPagerView's item listener with its own index.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int ROUNDS = 400;
    private final RollPagerView mViewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        mViewPager = viewPager;
    }

    /** The number of the subclass's own pages. */
    public abstract int getRealCount();

    /** The view of the subclass's page at position (0 .. getRealCount() - 1). */
    public abstract View getView(ViewGroup container, int position);

    @Override
    public int getCount() {
        return getRealCount() * ROUNDS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = position % getRealCount();
        View view = getView(container, realPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.onItemClick(realPosition);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are made again after a change of data. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
