/*
 * Sizes the view from the width it is offered: its height is set to 4/3 of that width, and both
 * are scaled down when the height would not fit.
 */
package com.galneria.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that keeps a 3:4 (width:height) aspect ratio within the space it is given.
 */
public class AspectRatioImageView extends AppCompatImageView {
    private static final float RATIO = 4f / 3f; // height / width

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A width of 300 gives a height of 400. If the parent caps the height at 360, the height
        // becomes 360 and the width 270.
        int height = Math.round(width * RATIO);
        // In UNSPECIFIED mode the offered height size means nothing, so there is no cap.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight) {
            height = maxHeight;
            width = Math.round(height / RATIO);
        }
        setMeasuredDimension(width, height);
    }
}
