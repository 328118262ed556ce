/*
 * Builds a title bar with a navigation icon, a title, an action icon and a divider line. init
 * reads the MTitleBar attributes into fields and inflates the layout. onFinishInflate then pushes
 * the stored values into the children, and later setter calls change the views directly. A null
 * navigation drawable is replaced by a default back icon. An empty title leaves the text already
 * shown in place.
 */
package com.galneria.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galneria.app.R;

public class MTitleBar extends RelativeLayout {
    /**
     * These fields hold the XML values until onFinishInflate applies them. Of the setters, only
     * setTitle writes its field back.
     */
    private Drawable navDrawable;
    private CharSequence mTitle;
    private Drawable actionDrawable;
    private boolean mShowNav;
    private boolean mShowDivider;

    private ImageView mNavIconView;
    private TextView mTitleView;
    private ImageView mActionView;
    private View mDividerView;

    public MTitleBar(Context context) {
        this(context, null);
    }

    public MTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public MTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.MTitleBar);
        navDrawable = arr.getDrawable(R.styleable.MTitleBar_mtb_navIcon);
        mTitle = arr.getString(R.styleable.MTitleBar_mtb_title);
        actionDrawable = arr.getDrawable(R.styleable.MTitleBar_mtb_actionIcon);
        // The navigation icon and the divider are shown by default. A missing drawable or title
        // attribute comes back as null.
        mShowNav = arr.getBoolean(R.styleable.MTitleBar_mtb_showNav, true);
        mShowDivider = arr.getBoolean(R.styleable.MTitleBar_mtb_showDivider, true);
        // Child views are looked up here, so a bar built only through a constructor has them too.
        // onFinishInflate, which the framework calls only when this bar is itself inflated from
        // XML, then applies the attributes.
        inflate(getContext(), R.layout.view_title_bar, this);
        mNavIconView = findViewById(R.id.nav_icon_view);
        mTitleView = findViewById(R.id.title_view);
        mActionView = findViewById(R.id.action_view);
        mDividerView = findViewById(R.id.divider_view);
        arr.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A bar with no navIcon attribute still gets the default back icon here, because
        // setNavIcon replaces null; it stays hidden only if mtb_showNav is false.
        setNavIcon(navDrawable);
        setNavVisible(mShowNav);
        setTitle(mTitle);
        // A null action drawable clears the action image. The action view's visibility is not set
        // here, so it keeps whatever the layout declares.
        setActionIcon(actionDrawable);
        setDividerVisible(mShowDivider);

    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        // A null or empty title skips setText but is still stored in mTitle. For example,
        // setTitle("Home") followed by setTitle("") keeps "Home" on screen while mTitle is "".
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    public void setNavIcon(@DrawableRes int drawableRes) {
        setNavIcon(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setNavIcon(Drawable drawable) {
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_common_back);
        }
        mNavIconView.setImageDrawable(drawable);
        // CENTER draws the icon at its own size in the middle of the view, without scaling it.
        mNavIconView.setScaleType(ImageView.ScaleType.CENTER);
    }

    public void setNavVisible(boolean visible) {
        mNavIconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionVisible(boolean visible) {
        mActionView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionIcon(@DrawableRes int drawableRes) {
        mActionView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setActionIcon(Drawable drawable) {
        mActionView.setImageDrawable(drawable);
        mActionView.setScaleType(ImageView.ScaleType.CENTER);
    }

    public ImageView getActionView() {
        return mActionView;
    }

    public void setDividerVisible(boolean visible) {
        mDividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The listener goes on the icon view itself, so taps elsewhere on the bar do not reach it.
     */
    public void setNavOnClickListener(OnClickListener listener) {
        mNavIconView.setOnClickListener(listener);
    }

    public void setActionOnClickListener(OnClickListener listener) {
        mActionView.setOnClickListener(listener);
    }
}
