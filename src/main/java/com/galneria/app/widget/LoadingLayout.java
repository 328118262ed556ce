/*
 * A FrameLayout that switches between its own children and three state views: progress, empty and
 * error. The constructor inflates the three state views, from layouts given in attributes or from
 * built-in defaults, and tags each one. The addView override collects every child without one of
 * those tags as content. Each show method makes one state visible and sets the rest, including all
 * content views, to GONE.
 */
package com.galneria.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galneria.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadingLayout extends FrameLayout{

    private static final String TAG_LOADING = "LoadingLayout.TAG_LOADING";
    private static final String TAG_EMPTY = "LoadingLayout.TAG_EMPTY";
    private static final String TAG_ERROR = "LoadingLayout.TAG_ERROR";

    /**
     * The layout resources for the three state views, fixed once in initAttrs.
     */
    int mEmptyId;
    int mProgressId;
    int mErrorId;

    View mProgressView;
    View mEmptyView;
    View mErrorView;

    /**
     * Every non-state child, including those inflated from XML, which arrive after the constructor
     * has run.
     */
    List<View> contentViews = new ArrayList<>();

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    /**
     * All of ViewGroup's addView overloads, and XML inflation, end up in this three-argument form,
     * so checking here catches every child. The tag check keeps the three state views out of the
     * content list.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() == null
                || !(child.getTag().equals(TAG_LOADING)
                || child.getTag().equals(TAG_EMPTY)
                || child.getTag().equals(TAG_ERROR))) {
            contentViews.add(child);
        }
    }

    private void initAttrs(AttributeSet attrs) {
        // Each state layout falls back to a built-in one.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        mEmptyId = typedArray.getResourceId(R.styleable.LoadingLayout_ll_emptyLayout, R.layout.view_loading_layout_empty);
        mErrorId = typedArray.getResourceId(R.styleable.LoadingLayout_ll_errorLayout, R.layout.view_loading_layout_no_network);
        mProgressId = typedArray.getResourceId(R.styleable.LoadingLayout_ll_progressLayout, R.layout.view_loading_layout_progress);
        typedArray.recycle();
    }

    private void initView() {
        // The layout editor skips inflation, so the state views and their getters stay null there.
        if (isInEditMode()) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The state views are added in the constructor, before any XML children. A FrameLayout
        // draws later children on top, so the show methods hide the content to let a state view be
        // seen.
        mProgressView = inflater.inflate(mProgressId, this, false);
        mProgressView.setTag(TAG_LOADING);
        addView(mProgressView);
        mEmptyView = inflater.inflate(mEmptyId, this, false);
        mEmptyView.setTag(TAG_EMPTY);
        addView(mEmptyView);
        mErrorView = inflater.inflate(mErrorId, this, false);
        mErrorView.setTag(TAG_ERROR);
        addView(mErrorView);
    }

    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        if (mEmptyId != 0) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mErrorId != 0) {
            mErrorView.setVisibility(View.GONE);
        }
        // The skip list is empty here and in every other caller, so all content views change
        // visibility.
        setContentVisibility(false, Collections.<Integer>emptyList());
    }

    public void showEmpty() {
        if (mEmptyId != 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        if (mErrorId != 0) {
            mErrorView.setVisibility(View.GONE);
        }
        setContentVisibility(false, Collections.<Integer>emptyList());
        mProgressView.setVisibility(View.GONE);
    }

    public void showError() {
        if (mErrorId != 0) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        if (mEmptyId != 0) {
            mEmptyView.setVisibility(View.GONE);
        }
        setContentVisibility(false, Collections.<Integer>emptyList());
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Hides all three states and shows every content view.
     */
    public void showContent() {
        hideProgress();
        hideEmpty();
        hideError();
        setContentVisibility(true, Collections.<Integer>emptyList());
    }

    private void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        if (mEmptyId != 0) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void hideError() {
        if (mErrorId != 0) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Content views are toggled to GONE rather than INVISIBLE, so hidden content takes no layout
     * space. A view whose id appears in skipIds keeps its current visibility.
     */
    private void setContentVisibility(final boolean visible, List<Integer> skipIds) {
        if (!contentViews.isEmpty()) {
            for(View v: contentViews) {
                if (skipIds.contains(v.getId())) continue;
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public View getProgressView() {return mProgressView;}

    public View getEmptyView() {return mEmptyView;}

    public View getErrorView() {return mErrorView;}
}
