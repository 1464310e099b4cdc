/*
 * Shows a web page in an untitled window. onCreate turns on DOM storage and JavaScript, turns off
 * caching, and then picks the URL from the launching intent's type extra. canFinish lets a back
 * press step through the web view's history before the screen may close.
 */
package com.melbenix.client.application.activities.mymanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.config.MyConfig;
import com.melbenix.client.application.views.MyWebView;

/**
 * 描述 ：网页说明（关于我们、协议、消息链接）. Extra "type": 9 shows the page in extra "url"; any
 * other type shows the web site's instruction page of that type.
 */
public class AboutUsAcitivity extends AbsBaseActivity {

    private MyWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, so it comes ahead of super.onCreate
        // and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_deatil);
        webView = (MyWebView) findViewById(R.id.webView);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE loads each page from the network rather than from the cache, so server
        // changes show on the next visit.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        Intent intent = getIntent();
        // When the extra is missing the type is 0, which falls to the instruction branch with
        // type=0.
        int type = intent.getIntExtra("type", 0);
        if (type == 9) {
            setTitle("详情");
            webView.loadUrl(intent.getStringExtra("url"));
        } else {
            setTitle("关于我们");
            // For type 10 this loads the web base URL followed by instruction?type=10.
            webView.loadUrl(MyConfig.getWebURL() + "instruction?type=" + type);
        }
    }

    @Override
    protected boolean canFinish() {
        // The back button walks the page history first.
        if (webView.canGoBack()) {
            webView.goBack();
            // Returning false keeps the activity open after going back one page.
            return false;
        }
        return true;
    }
}
