/*
 * A row widget with a title, an optional tip and an optional disclosure icon, configured from XML
 * attributes or in code. init inflates the row's layout into this view, reads the attributes, then
 * passes each value through its public setter. Each setter updates the child view and the cached
 * field together, so the fields always mirror what is shown.
 */
package com.galneria.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galneria.app.R;

public class DisclosureBar extends RelativeLayout {

    /**
     * Child views are looked up once in init; every setter depends on them being non-null.
     */
    TextView mTitleView;
    TextView mTipView;
    ImageView mDisclosureView;

    /**
     * The cached copies of the current state, kept in step by the setters.
     */
    CharSequence mTitle;
    CharSequence mTip;
    boolean mShowDisclosure;
    boolean mShowTip;

    public DisclosureBar(Context context) {
        this(context, null);
    }

    public DisclosureBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisclosureBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_disclosure_bar, this);
        mTitleView = findViewById(R.id.title_view);
        mTipView = findViewById(R.id.tip_view);
        mDisclosureView = findViewById(R.id.disclosure_view);
        // If an attribute is absent, the disclosure icon defaults to shown, the tip to hidden, and
        // the title and tip text to null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DisclosureBar);
        mTitle = typedArray.getString(R.styleable.DisclosureBar_db_title);
        mShowDisclosure = typedArray.getBoolean(R.styleable.DisclosureBar_db_showDisclosure,true);
        mShowTip = typedArray.getBoolean(R.styleable.DisclosureBar_db_showTip, false);
        mTip = typedArray.getString(R.styleable.DisclosureBar_db_tip);
        // The values are already copied out, so the TypedArray can be recycled before the setters
        // run.
        typedArray.recycle();
        // Routing the attribute values through the setters applies the same visibility rules that
        // code callers get.
        setBarTitle(mTitle);
        setDisclosureVisible(mShowDisclosure);
        setTipVisible(mShowTip);
        setBarTip(mTip);
    }

    public void setBarTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitle = title;
    }

    public void setDisclosureVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden icon or tip takes no space in the row.
        mDisclosureView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mShowDisclosure = isVisible;
    }

    public void setTipVisible(boolean isVisible) {
        mTipView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mShowTip = isVisible;
    }

    public void setBarTip(CharSequence tip) {
        mTipView.setText(tip);
        mTip = tip;
    }



}
