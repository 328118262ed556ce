/*
 * Builds a settings-style row with an icon, a title, a disclosure image and a coloured tip text,
 * all inflated from one layout. Each constructor calls init, which finds the children, reads the
 * MCellView XML attributes and then applies each value through the public setters. Every setter
 * updates its child view and stores the value in a matching field, so the fields always mirror
 * what is displayed. The tip colour can be given as a colour int or as a colour resource; the
 * resource form is resolved and passed on to the int setter.
 */
package com.galneria.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galneria.app.R;

public class MCellView extends RelativeLayout {

    /**
     * 0 when the layout gave no icon attribute; it is still passed to setImageResource.
     */
    @DrawableRes
    int mDrawableRes;
    CharSequence mTitle;
    boolean mShowDisclosure;
    boolean mShowTip;
    CharSequence mTip;
    @ColorInt
    int mTipColor;

    ImageView mCellIcon;
    TextView mCellTitle;
    ImageView mCellDisclosure;
    TextView mCellTip;

    public MCellView(Context context) {
        this(context, null);
    }

    public MCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public MCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_cell_view, this);
        mCellIcon = findViewById(R.id.cell_icon);
        mCellTitle = findViewById(R.id.cell_title);
        mCellDisclosure = findViewById(R.id.cell_disclosure);
        mCellTip = findViewById(R.id.cell_tip);

        // Defaults: the disclosure is shown, the tip is hidden, and the tip colour comes from the
        // m_red resource. A missing title or tip comes back as null.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.MCellView);
        mDrawableRes=a.getResourceId(R.styleable.MCellView_mcv_icon,0);
        mTitle=a.getString(R.styleable.MCellView_mcv_title);
        mShowDisclosure=a.getBoolean(R.styleable.MCellView_mcv_showDisclosure,true);
        mShowTip = a.getBoolean(R.styleable.MCellView_mcv_showTip, false);
        mTip=a.getString(R.styleable.MCellView_mcv_tip);
        mTipColor=a.getColor(R.styleable.MCellView_mcv_tipColor,ContextCompat.getColor(context,R.color.m_red));
        // Every value is copied into a field before recycling, because the array must not be read
        // after recycle.
        a.recycle();

        // The child views were found above, so the setters can run here. Tip text and tip
        // visibility are applied separately, so a tip set in XML is still stored and shown later
        // if the tip is made visible.
        setCellIcon(mDrawableRes);
        setCellTitle(mTitle);
        setDisclosureVisible(mShowDisclosure);
        setTipVisible(mShowTip);
        setCellTip(mTip);
        setTipColor(mTipColor);
    }

    public void setCellIcon(@DrawableRes int resId) {
        mCellIcon.setImageResource(resId);
        mDrawableRes = resId;
    }

    public void setCellTitle(CharSequence title) {
        mCellTitle.setText(title);
        mTitle = title;
    }

    public void setDisclosureVisible(boolean visible){
        mCellDisclosure.setVisibility(visible ? VISIBLE : GONE);
        mShowDisclosure = visible;
    }

    public void setTipVisible(boolean visible){
        mCellTip.setVisibility(visible?VISIBLE:GONE);
        mShowTip = visible;
    }

    public void setCellTip(CharSequence tip) {
        mCellTip.setText(tip);
        mTip = tip;
    }

    public void setTipColor(@ColorInt int color) {
        mCellTip.setTextColor(color);
        mTipColor = color;
    }

    /**
     * The colour resource is resolved against the current context's theme and then stored as a
     * plain int through setTipColor.
     */
    public void setTipColorRes(@ColorRes int colorRes){
        int color = ContextCompat.getColor(getContext(), colorRes);
        setTipColor(color);
    }
}
