/*
 * Shows one zoomable full-size image inside a paid-status viewer. It fetches the original image
 * through Glide into a touch-zoom view, with a progress bar that hides when loading ends either
 * way. When the status is not bought and the image is not visible, a pay overlay with a price
 * button covers it. Pressing that button only posts a BuyStatusEvent; the purchase is handled
 * wherever that event is consumed.
 */
package com.galneria.app.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galneria.app.R;
import com.galneria.app.common.imageloader.QiNiuImage;
import com.galneria.app.data.event.BuyStatusEvent;
import com.galneria.app.data.remote.entity.ImageEntity;
import com.galneria.app.ui.base.BaseFragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import org.greenrobot.eventbus.EventBus;

public class ImageViewerFragment extends BaseFragment {

    @BindView(R.id.image_view)
    ImageViewTouch mImageView;
    @BindView(R.id.pay_container)
    RelativeLayout mPayContainer;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    Unbinder unbinder;
    /**
     * Read from arguments in onCreate; onViewCreated dereferences it, so it must be present by
     * then.
     */
    private ImageEntity mImageData;
    private int mPrice;
    /**
     * true means the status is already bought, which hides the pay overlay whatever the image's
     * own visibility flag says.
     */
    private boolean mIsBuy;

    public static ImageViewerFragment newInstance(ImageEntity image, int price, boolean isBuy) {
        Bundle args = new Bundle();
        args.putParcelable("image", image);
        args.putInt("price", price);
        args.putBoolean("isBuy", isBuy);
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent arguments leave the price at 0, the bought flag false and the image null.
        if (getArguments() != null) {
            mImageData = getArguments().getParcelable("image");
            mPrice = getArguments().getInt("price");
            mIsBuy = getArguments().getBoolean("isBuy");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cases: bought gives hidden. Not bought with a visible image gives hidden. Not bought
        // with a non-visible image gives the overlay shown.
        if (mIsBuy) {
            mPayContainer.setVisibility(View.GONE);
        } else {
            mPayContainer.setVisibility(mImageData.isVisible() ? View.GONE : View.VISIBLE);
        }

        // %s renders the int price followed by a fixed unit label, e.g. 30 becomes "30" plus that
        // label.
        mBtnPay.setText(String.format("%s棒棒糖", mPrice));
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no image or price data, just the constant and a null.
                EventBus.getDefault().post(new BuyStatusEvent(1, null));
            }
        });

        // Fits the whole image on screen at the start; the user can zoom from there.
        mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Shown before the request starts; only the two listener callbacks below hide it.
        mProgressBar.setVisibility(View.VISIBLE);

        // Glide.with(this) ties the request to this fragment's lifecycle. The original-size URL is
        // wrapped in QiNiuImage before loading.
        Glide.with(this)
                .load(new QiNiuImage(mImageData.getOrigin()))
                .listener(new RequestListener<QiNiuImage, GlideDrawable>() {
                    // Returning false leaves error handling to Glide; the progress bar is hidden
                    // either way.
                    @Override
                    public boolean onException(Exception e, QiNiuImage model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, QiNiuImage model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mImageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings created in onCreateView.
        unbinder.unbind();
    }
}
