/*
 * Supplies two fixed pages of FeedFragment, the follows feed at position 0 and the recommend feed
 * at position 1, both created with a null second argument.
 */
package com.galneria.app.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galneria.app.data.model.FeedType;
import com.galneria.app.ui.fragments.FeedFragment;

public class MomentPagerAdapter extends FragmentPagerAdapter {

    public MomentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 would return null, but getCount reports exactly 2, so the
        // pager only asks for those two.
        FeedFragment fragment = null;
        switch (position) {
            case 0:
                fragment = FeedFragment.newInstance(FeedType.FOLLOWS, null);
                break;
            case 1:
                fragment = FeedFragment.newInstance(FeedType.RECOMMEND, null);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
