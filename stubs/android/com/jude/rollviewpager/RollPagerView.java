package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Small replacement for the RollViewPager library (not served): a banner, a ViewPager that turns
 * to its next page every 4 seconds while it is shown and not touched, with a dot hint at its
 * bottom; a tap on a page reaches the item listener with that page's index.
 */
public class RollPagerView extends RelativeLayout {
    private static final long INTERVAL = 4000;

    private final ViewPager mPager;
    private LoopPagerAdapter mAdapter;
    private ColorPointHintView mHintView;
    private OnItemClickListener mOnItemClickListener;
    private boolean mShown;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            int next = mPager.getCurrentItem() + 1;
            if (next < mAdapter.getCount()) {
                mPager.setCurrentItem(next);
            } else {
                mPager.setCurrentItem(firstItem(), false);
            }
            roll();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to RelativeLayout, and the roll interval is fixed at INTERVAL. The
     * RollViewPager library reads its own XML attributes, among them the play delay.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(position % mAdapter.getRealCount());
                }
            }
        });
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dataChanged();
            }
        });
        dataChanged();
    }

    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (4 * getResources().getDisplayMetrics().density);
        addView(hintView, params);
        dataChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Called by LoopPagerAdapter when its page at position (0 .. getRealCount() - 1) is tapped. */
    public void onItemClick(int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    private void dataChanged() {
        int count = mAdapter == null ? 0 : mAdapter.getRealCount();
        if (mHintView != null) {
            mHintView.setCount(count);
            mHintView.setCurrent(0);
        }
        if (count > 0) {
            mPager.setCurrentItem(firstItem(), false);
        }
        roll();
    }

    /** A first page in the middle rounds, so the pages can be turned back as well as on. */
    private int firstItem() {
        int count = mAdapter.getRealCount();
        return mAdapter.getCount() / count / 2 * count;
    }

    private void roll() {
        removeCallbacks(mRoll);
        if (mShown && mAdapter != null && mAdapter.getRealCount() > 1) {
            postDelayed(mRoll, INTERVAL);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mShown = visibility == VISIBLE;
        roll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mRoll);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            roll();
        }
        return super.dispatchTouchEvent(event);
    }
}
