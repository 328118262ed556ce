/*
 * WebView set up in its constructors to run JavaScript and to keep navigation inside itself.
 */
package com.galneria.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on; pages and their links open inside it.
 */
public class JsWebView extends WebView {

    /**
     * Goes through the two-argument constructor, so views created in code get the same settings.
     */
    public JsWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
