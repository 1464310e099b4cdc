/*
 * Shows a web page inside the app: initView takes the header text from the launching intent,
 * configures the WebView and loads the "url" extra, and the progress callback switches the page
 * status between two values. Links tapped in the page open in the same WebView. When the screen is
 * destroyed after showing a URL that starts with the coupon base address, a
 * CouponActivityRefreshEvent is posted on the default EventBus.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.model.CouponActivityRefreshEvent;
import com.melbenix.cli.utils.Tool;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.pb_web_base)
    ProgressBar pbWebBase;
    @BindView(R.id.web_base)
    WebView webBase;
    private String url;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_webview_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A "title" extra, when present, replaces the default detail label as the header text.
        if (getIntent().hasExtra("title")) {
            setContentText(getIntent().getStringExtra("title"));
        } else {
            setLeftTitleText(R.string.detail);
        }

        // Kept in a field because onDestroy compares it with the coupon prefix later.
        url = getIntent().getStringExtra("url");
        LogUtil.e("WebViewActivity", "url:" + url);

        webBase.getSettings().setJavaScriptEnabled(true);
        webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webBase.getSettings().setLoadWithOverviewMode(true);
        webBase.getSettings().setSupportZoom(true);
        webBase.getSettings().setUseWideViewPort(true);
        webBase.getSettings().setBuiltInZoomControls(true);
        webBase.getSettings().setAppCacheEnabled(true);
        webBase.getSettings().setDomStorageEnabled(true);
        webBase.loadUrl(Tool.isStringNull(url).contains("http") ? Tool.isStringNull(url) : "http://" + Tool.isStringNull(url));
        webBase.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the requested URL here and returning true keeps navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }


        });

        webBase.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a complete load (100) sets status 5; every intermediate progress value sets
                // status 3.
                if (newProgress == 100) {

                    setCurrentPageStatus(5);
                } else {
                    setCurrentPageStatus(3);
                }

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers launches without a "url" extra, where getStringExtra returns null.
        if (url != null && url.startsWith(BaseConfig.URL_coupon)) {
            EventBus.getDefault().post(new CouponActivityRefreshEvent());
        }
    }
}
