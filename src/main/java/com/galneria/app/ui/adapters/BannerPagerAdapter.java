/*
 * Supplies RollPagerView with one full-size, centre-cropped ImageView per banner, each loaded
 * through Glide from that banner's image address. LoopPagerAdapter wraps these pages, and
 * getRealCount tells it how many real banners there are.
 */
package com.galneria.app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galneria.app.data.remote.response.BannerResponse;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * Endless banner pages, one image per banner. It reads the list it was given, so the owner refills
 * that list and calls notifyDataSetChanged.
 */
public class BannerPagerAdapter extends LoopPagerAdapter {

    private List<BannerResponse> mList;

    public BannerPagerAdapter(RollPagerView viewPager, List<BannerResponse> list) {
        super(viewPager);
        // The list is stored by reference, so refills the owner makes to it are what getView and
        // getRealCount read.
        mList = list;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(container.getContext())
                .load(mList.get(position).getImage())
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    @Override
    public int getRealCount() {
        // Reports the size of the shared list, so a refill shows up here once notifyDataSetChanged
        // runs.
        return mList.size();
    }
}
