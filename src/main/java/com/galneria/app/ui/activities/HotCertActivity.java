/*
 * Shows the web page given by the "url" extra in a JsWebView, with a back button in the title bar
 * and an upload button. The upload button opens GalleryActivity in single mode.
 * HotCertPreviewActivity later returns to this screen with CLEAR_TOP and SINGLE_TOP flags.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.ui.activities.post.GalleryActivity;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.widget.JsWebView;
import com.galneria.app.widget.MTitleBar;

public class HotCertActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.webView)
    JsWebView mWebView;
    @BindView(R.id.btn_upload_image)
    Button mBtnUploadImage;

    /**
     * The URL is carried as the "url" extra, which onCreate reads and loads straight into the web
     * view.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, HotCertActivity.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_cert);
        ButterKnife.bind(this);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single mode is chosen through GalleryActivity's own starter, with this activity
                // as the context.
                GalleryActivity.startBySingleMode(HotCertActivity.this);
            }
        });
    }
}
