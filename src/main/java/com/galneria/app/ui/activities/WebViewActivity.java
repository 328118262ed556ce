/*
 * Shows a web page inside the app, along with a title bar that can be hidden. start packs a
 * parcelable entry under "web"; onCreate reads it back, loads its URL and shows or hides the title
 * bar according to its flag.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.remote.response.JumpResponse;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.widget.JsWebView;
import com.galneria.app.widget.MTitleBar;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    JsWebView mWebView;

    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;

    public static void start(Context context, JumpResponse.WebEntity webEntity) {
        Intent starter = new Intent(context, WebViewActivity.class);
        // The key "web" must match the one read in onCreate.
        starter.putExtra("web", webEntity);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        mTitleBar.setNavOnClickListener(v -> onBackPressed());

        // When the extra is absent, nothing is loaded and the title bar keeps its layout
        // visibility.
        JumpResponse.WebEntity webEntity = getIntent().getParcelableExtra("web");
        if (webEntity != null) {
            mWebView.loadUrl(webEntity.getUrl());
            // GONE rather than INVISIBLE, so the web view can take the space the bar would use.
            mTitleBar.setVisibility(webEntity.isBar() ? View.VISIBLE : View.GONE);
        }
    }

}
