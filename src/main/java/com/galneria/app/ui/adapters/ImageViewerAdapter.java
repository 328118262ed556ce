/*
 * Pages through a list of ImageEntity items with one ImageViewerFragment per image, each built
 * with the shared price and the current bought flag. After setBuy, notifyDataSetChanged makes the
 * pager rebuild its pages with the new flag.
 */
package com.galneria.app.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galneria.app.data.remote.entity.ImageEntity;
import com.galneria.app.ui.fragments.ImageViewerFragment;

import java.util.ArrayList;

public class ImageViewerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ImageEntity> mImages;
    private int mPrice;

    private boolean mIsBuy = false;

    public ImageViewerAdapter(FragmentManager fm, ArrayList<ImageEntity> images, int price) {
        super(fm);
        mImages = images;
        mPrice = price;
    }

    public void setBuy(boolean isBuy) {
        mIsBuy = isBuy;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ImageViewerFragment.newInstance(mImages.get(position), mPrice, mIsBuy);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and recreate its fragments
        // on notifyDataSetChanged, which is how a setBuy change reaches pages already shown.
        return POSITION_NONE;
    }

}
