package com.galneria.app.common.imageloader;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide target that shows the placeholder, the error drawable and the loaded image as the view's
 * background.
 */
public class GlideDrawableViewBackgroundTarget extends ViewTarget<View, GlideDrawable> {

    public GlideDrawableViewBackgroundTarget(View view) {
        super(view);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (placeholder != null) {
            view.setBackground(placeholder);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (errorDrawable != null) {
            view.setBackground(errorDrawable);
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        view.setBackground(resource);
        // An animated image (GIF) plays in a loop.
        resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
        resource.start();
    }
}
