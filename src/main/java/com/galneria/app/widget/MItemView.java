/*
 * Builds a tab-like item with an icon and a title, where the icon follows a selected state. It
 * keeps two resource ids, one for each state. setItemIcon and setItemSelectedIcon only record
 * them, and setItemIconInternal picks one and puts it into the ImageView. The overridden
 * setSelected stores the flag and picks the icon again. init reads both ids, the initial flag and
 * the title from XML, then shows the icon and the title.
 */
package com.galneria.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galneria.app.R;

public class MItemView extends LinearLayout {

    /**
     * The id currently shown; it is chosen by setItemIconInternal.
     */
    @DrawableRes
    int mDrawableRes;
    @DrawableRes
    int mUnSelectedDrawableRes;
    @DrawableRes
    int mSelectedDrawableRes;
    /**
     * This flag decides which of the two stored ids setItemIconInternal shows.
     */
    boolean mSelected;
    CharSequence mTitle;

    ImageView mItemIcon;
    TextView mItemTitle;

    public MItemView(Context context) {
        this(context, null);
    }

    public MItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public MItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_item_view, this);
        mItemIcon = findViewById(R.id.item_icon);
        mItemTitle = findViewById(R.id.item_title);

        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.MItemView);
        mUnSelectedDrawableRes=a.getResourceId(R.styleable.MItemView_miv_icon,0);
        mSelectedDrawableRes=a.getResourceId(R.styleable.MItemView_miv_selectedIcon,0);
        mSelected=a.getBoolean(R.styleable.MItemView_miv_selected,false);
        mTitle=a.getString(R.styleable.MItemView_miv_title);
        a.recycle();

        setItemIcon(mUnSelectedDrawableRes);
        setItemSelectedIcon(mSelectedDrawableRes);
        setItemIconInternal();
        setItemTitle(mTitle);
    }

    /**
     * Only records the id. The displayed icon changes at the next setSelected call, since that is
     * the only public path that runs setItemIconInternal.
     */
    public void setItemIcon(@DrawableRes int resId) {
        mUnSelectedDrawableRes=resId;
    }

    public void setItemSelectedIcon(@DrawableRes int resId){
        mSelectedDrawableRes=resId;
    }

    // Falls back to the unselected icon when no selected icon is set
    private void setItemIconInternal(){
        if(mSelected && mSelectedDrawableRes!=0){
            mDrawableRes=mSelectedDrawableRes;
        }else{
            mDrawableRes=mUnSelectedDrawableRes;
        }
        mItemIcon.setImageResource(mDrawableRes);
    }

    @Override
    public void setSelected(boolean selected){
        // The icon is chosen again on every call, even when the flag has not changed.
        mSelected=selected;
        setItemIconInternal();
    }

    public void setItemTitle(CharSequence title) {
        mItemTitle.setText(title);
        mTitle = title;
    }
}
