package com.melbenix.client.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that opens the links of its pages in itself (not in a browser), so canGoBack/goBack walk
 * its own history.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new WebViewClient());
    }
}
