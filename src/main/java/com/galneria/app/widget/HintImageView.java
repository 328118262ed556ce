/*
 * An image cell that can draw a line of white hint text centred over the image. The text size is
 * scaled to the user's font setting once, in the constructor. The text position is computed on the
 * first size change and reused from then on. onDraw paints the text on top of the image when the
 * hint is enabled.
 */
package com.galneria.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.jaeger.ninegridimageview.GridImageView;

public class HintImageView extends GridImageView {
    private static final int TEXT_SIZE = 12;
    private boolean hintBoundsSet = false;

    private boolean drawHint;
    private String hintText;
    private int[] position = new int[2];
    private final TextPaint textPaint;

    public HintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float scaledDensity = dm.scaledDensity;

        textPaint = new TextPaint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 12 sp, converted with scaledDensity so the size follows the user's font-size setting.
        textPaint.setTextSize(TEXT_SIZE * scaledDensity);
        textPaint.setColor(Color.WHITE);

    }

    public HintImageView(Context context) {
        this(context, null);
    }

    public void showHint(boolean drawHint) {
        // Does not invalidate the view, so the change shows on the next redraw.
        this.drawHint = drawHint;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawHint) {
            // Needs hintText to be non-null whenever drawHint is true.
            canvas.drawText(hintText, position[0], position[1], textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The position is computed only once. Later size changes or a new hint text keep the first
        // position, and hintText must already be set before the first layout.
        if (!hintBoundsSet) {
            Rect textBounds = new Rect();
            textPaint.getTextBounds(hintText, 0, hintText.length(), textBounds);
            // For example, with w = 200, h = 100 and text bounds 60 × 20, x is 70 and the baseline
            // y is 60. That keeps the text's height roughly centred vertically.
            position[0] = (w - textBounds.width()) / 2;
            position[1] = (textBounds.height() + h) / 2;
            hintBoundsSet = true;
        }
    }
}
