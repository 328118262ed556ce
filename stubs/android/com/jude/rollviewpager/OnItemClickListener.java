package com.jude.rollviewpager;

/**
 * Small replacement for the RollViewPager library (not served): told which page of the banner was
 * tapped (see RollPagerView).
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
