/*
 * Builds the two-page moment screen. ButterKnife fills the tab, indicator and pager fields in
 * onCreateView, onViewCreated gives the pager its adapter and links tabs and pages in both
 * directions, and onDestroyView drops the bindings. Tab taps move the pager, scrolling moves the
 * indicator, and page selection recolours the tabs.
 */
package com.galneria.app.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galneria.app.R;
import com.galneria.app.ui.adapters.MomentPagerAdapter;
import com.galneria.app.ui.base.BaseFragment;

/**
 * Moment tab: the follows feed and the timeline feed in a pager, with two tabs and an indicator
 * that follows the page.
 */
public class MomentFragment extends BaseFragment {

    @BindView(R.id.tab_follows)
    TextView mTabFollows;
    @BindView(R.id.tab_timeline)
    TextView mTabTimeline;
    @BindView(R.id.view_indicator)
    View mViewIndicator;
    @BindView(R.id.view_pager_moment)
    ViewPager mViewPager;
    /**
     * Returned by bind in onCreateView and used in onDestroyView.
     */
    Unbinder unbinder;

    public static MomentFragment newInstance() {
        Bundle args = new Bundle();
        MomentFragment fragment = new MomentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mViewPager.setAdapter(new MomentPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Runs for each frame of a swipe. For example, halfway from page 0 to page 1 the
            // position is 0 and the offset 0.5, which shifts the indicator by half its width.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is one tab wide, so it moves one width per page.
                mViewIndicator.setTranslationX((position + positionOffset) * mViewIndicator.getWidth());
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem from the tab taps, so the tab colours
                // are set in one place.
                selectTab(position);
            }
        });
        mTabFollows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes 0 and 1 match the positions that selectTab colours.
                mViewPager.setCurrentItem(0);
            }
        });
        mTabTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        // The page listener does not fire for the starting page, so the colours are set once here
        // to match it.
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Each tab is pink when its index is the selected one and grey otherwise.
        mTabFollows.setTextColor(ContextCompat.getColor(getActivity(), position == 0 ? R.color.m_pink : R.color.color_999));
        mTabTimeline.setTextColor(ContextCompat.getColor(getActivity(), position == 1 ? R.color.m_pink : R.color.color_999));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, because the fragment can outlive its view.
        unbinder.unbind();
    }
}
