/*
 * Shows a titled popup whose body is an HTML string rendered in a WebView. initLayout builds the
 * WebView in code from the application context and adds it to the ll_web container with JavaScript
 * on, zoom off and no caching. It also fixes the container height to sixty percent of the screen.
 * loadData then sets the title and pushes the HTML into that WebView. Dismissing destroys the
 * WebView and clears the field, so content can only be loaded between initLayout and the first
 * dismissal.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.DensityUtil;
import com.melbenix.client.application.utils.MyWebViewClient;
import com.melbenix.client.application.utils.StringUtil;

/**
 * 产品详情
 */

public class ProductDeatilsPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tv_vistor_title;
    private WebView wb_vistor_deatil;
    private LinearLayout ll_web;

    public ProductDeatilsPopup(Activity context) {
        super(context);
    }

    public ProductDeatilsPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    @Override
    protected Animation getShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.iv_cancle);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.popup_vistor_deatils);
    }

    @Override
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        return super.getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        tv_vistor_title = (TextView) mPopupView.findViewById(R.id.tv_vistor_title);
        ll_web = (LinearLayout) mPopupView.findViewById(R.id.ll_web);
        // Created in code rather than declared in the layout, so the WebView field exists only
        // from this point until dismissal.
        wb_vistor_deatil = new WebView(mContext.getApplicationContext());
        ll_web.addView(wb_vistor_deatil);
        LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        wb_vistor_deatil.setLayoutParams(webLayoutParams);
        WebSettings setting = wb_vistor_deatil.getSettings();
        setting.setJavaScriptEnabled(true);
        wb_vistor_deatil.setWebViewClient(new MyWebViewClient());
        WebSettings settings = wb_vistor_deatil.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        ViewGroup.LayoutParams layoutParams = ll_web.getLayoutParams();
        // The scaled height is truncated to an int, e.g. a screen height of 1920 gives 1152 for
        // the web container.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(mContext) * 0.6);
        ll_web.setLayoutParams(layoutParams);
    }

    /**
     * 初始化展示内容
     *
     * @param title
     * @param content
     */
    public void loadData(String title, String content) {
        // When StringUtil.isEmpty reports the title empty, the fixed label is shown instead.
        if (StringUtil.isEmpty(title)) {
            tv_vistor_title.setText("详情");
        } else {
            tv_vistor_title.setText(title);
        }
        // The content is passed as a string with a null base URL, and the charset is given both in
        // the MIME type and as the encoding argument.
        wb_vistor_deatil.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "UTF-8", null);
    }

    @Override
    public void onPopupDismiss() {
        super.onPopupDismiss();
        if (wb_vistor_deatil != null) {
            // destroy releases the WebView, and nulling the field keeps a second dismissal from
            // touching it. loadData must not run afterwards, because it uses this field without a
            // check.
            wb_vistor_deatil.destroy();
            wb_vistor_deatil = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the popup when the clicked view is the cancel image.
            case R.id.iv_cancle:
                dismiss();
                break;
        }
    }
}
