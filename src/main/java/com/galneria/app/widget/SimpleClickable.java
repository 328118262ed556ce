/*
 * A ClickableSpan that hands each click to a View.OnClickListener, with a tag chosen by the caller
 * attached to the clicked view. It draws its text in a single colour with no underline. The colour
 * comes from the m_blue resource unless one is passed in.
 */
package com.galneria.app.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galneria.app.R;

public class SimpleClickable extends ClickableSpan {

    private Context context;
    private View.OnClickListener listener;
    private Object tag;
    private int color;

    public SimpleClickable(Context context, Object tag, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.tag = tag;
        this.color = ContextCompat.getColor(context, R.color.m_blue);
    }

    public SimpleClickable(Context context, Object tag, View.OnClickListener listener, @ColorInt int color) {
        this.context = context;
        this.listener = listener;
        this.tag = tag;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // The widget is the view holding the span, so any tag it already had is overwritten.
        // Several spans in one text view share that widget, and the tag lets the listener tell
        // them apart through getTag.
        widget.setTag(tag);
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // An alpha of zero gives the span a fully transparent background, so no fill is drawn
        // behind it.
        ds.bgColor = 0x00ffffff;
        ds.setUnderlineText(false);
    }
}
