package com.galneria.app.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Activity of the MVP screens: sets the content view, binds the views, then lets the subclass
 * create its presenters and attach itself to them. The presenters are detached in onDestroy.
 */
public abstract class MVPActivity extends BaseActivity {

    private List<BasePresenter> mPresenters;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        mPresenters = providePresenters();
        attachView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenters != null) {
            for (BasePresenter presenter : mPresenters) {
                presenter.detachView();
            }
        }
    }

    protected abstract int provideContentViewId();

    protected abstract List<BasePresenter> providePresenters();

    protected abstract void attachView();
}
