/*
 * Shows a promotion's web page inside a MyWebView, with the title and URL taken from the title and
 * detail extras of its starting intent. initLayout sets up the back button and the WebView
 * settings and only then calls getData, so the URL loads after JavaScript and DOM storage are
 * switched on. The back button steps back through the web history before it closes the screen.
 */
package com.melbenix.client.application.activities.mymanage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.views.MyWebView;

/**
 * 描述 ：热门活动详情
 **/
public class HotActivityDetailAcitivity extends AbsBaseActivity {

    private MyWebView sofwIntroduction_webView;
    private FrameLayout fram_back;
    private TextView txt_title;

    /**
     * Starter that does nothing when the context or URL is missing. A null title falls back to a
     * default heading, while an empty title is passed through.
     */
    public static void start(Context c, String title, String url) {
        if (TextUtils.isEmpty(url) || c == null) return;
        Intent intent = new Intent(c, HotActivityDetailAcitivity.class);
        intent.putExtra("title", title == null ? "活动详情" : title);
        intent.putExtra("detail", url);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // both the base onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_deatil);
        initLayout();
    }

    private void getData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        sofwIntroduction_webView.loadUrl(intent.getStringExtra("detail"));
    }

    private void initLayout() {
        sofwIntroduction_webView = (MyWebView) findViewById(R.id.webView);
        mScription.add(RxView.clicks(findView(R.id.fram_img_back)).subscribe(v -> {
            if (sofwIntroduction_webView.canGoBack()) {
                sofwIntroduction_webView.goBack();
            } else {
                finish();
            }
        }));
        sofwIntroduction_webView.getSettings().setDomStorageEnabled(true);
        sofwIntroduction_webView.getSettings().setJavaScriptEnabled(true);//设置WebView属性,运行执行js脚本
        sofwIntroduction_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置webview不使用缓存
        sofwIntroduction_webView.getSettings().setSupportZoom(false);  //设置不支持缩放
        sofwIntroduction_webView.getSettings().setBuiltInZoomControls(false);
        // The WebView does not fetch download links itself; their URL goes to the system as an
        // ACTION_VIEW intent for another app to open.
        sofwIntroduction_webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        getData();

    }
}
