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

/**
 * Settings-style row with an icon, a title, a disclosure arrow and a tip text. Each setter updates
 * its view and also records the value in the matching field.
 */
public class MCellView extends RelativeLayout {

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
        mCellIcon = (ImageView) findViewById(R.id.cell_icon);
        mCellTitle = (TextView) findViewById(R.id.cell_title);
        mCellDisclosure = (ImageView) findViewById(R.id.cell_disclosure);
        mCellTip = (TextView) findViewById(R.id.cell_tip);

        // The indices must match the attribute order of the MCellView styleable. Reordering those
        // attributes silently changes which value each line reads.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.MCellView);
        // The value is 0 when no icon attribute is given.
        mDrawableRes=a.getResourceId(0,0);
        mTitle=a.getString(4);
        // The disclosure arrow defaults to shown and the tip defaults to hidden.
        mShowDisclosure=a.getBoolean(1,true);
        mShowTip = a.getBoolean(2, false);
        mTip=a.getString(3);
        // The tip colour defaults to m_red when the attribute is absent.
        mTipColor=a.getColor(5,ContextCompat.getColor(context,R.color.m_red));
        // The array must not be read after recycle, so every value is copied into a field first.
        a.recycle();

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
     * Resolves the resource to an ARGB value first. Passing a colour resource id straight to
     * setTipColor would be taken as the colour itself.
     */
    public void setTipColorRes(@ColorRes int colorRes){
        int color = ContextCompat.getColor(getContext(), colorRes);
        setTipColor(color);
    }
}
