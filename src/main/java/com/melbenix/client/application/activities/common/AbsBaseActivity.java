/*
 * Wraps each subclass layout in a shared frame with a title bar, a back button, an error view and
 * a content container, and switches between the error view and the subclass content. onCreate
 * installs the frame, wires the back button through canFinish and finds the error view, then calls
 * afterCreate. The overridden setContentView and addMainView insert the subclass view into
 * content_view and keep it in mMainView. The show methods hide both panels before showing one, and
 * the title methods write into views of the shared frame.
 */
package com.melbenix.client.application.activities.common;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;

public abstract class AbsBaseActivity extends BaseActivity {

    protected ViewGroup mErrorView;
    protected ViewGroup mMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must call super.setContentView, because the override below looks up content_view,
        // which does not exist until this frame is inflated.
        super.setContentView(R.layout.activity_abs_base);
        // The subscription goes into mScription, so BaseActivity's onDestroy unsubscribes it;
        // canFinish lets a subclass refuse to close.
        mScription.add(RxView.clicks(findView(R.id.fram_img_back))
                .subscribe(v ->
                {
                    if (canFinish())
                        finish();
                }));
        mErrorView = findView(R.id.error_view);
        // afterCreate runs last, so subclasses can rely on the frame and mErrorView being ready.
        afterCreate(savedInstanceState);
    }

    protected boolean canFinish() {
        return true;
    }

    public void addMainView(View view) {
        mMainView = (ViewGroup) view;
        final ViewGroup viewGroup = findView(R.id.content_view);
        // Index 1 places the main view after the first child, so content_view must already hold at
        // least one child from the frame layout, or addView throws.
        viewGroup.addView(mMainView, 1);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is inflated with a null parent, so its root is added with content_view's
        // default layout params.
        mMainView = (ViewGroup) getLayoutInflater().inflate(layoutResID, null);
        final ViewGroup viewGroup = findView(R.id.content_view);
        viewGroup.addView(mMainView, 1);
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected void setErrorIcon(int resId) {
        ImageView mIcon = findView(mErrorView, R.id.iv_icon_error);
        mIcon.setImageResource(resId);

    }

    protected TextView setErroryText(String errer) {
        TextView mText = findView(mErrorView, R.id.tv_error);
        mText.setText(errer);
        return mText;
    }

    /**
     * Only this method checks for null; the show methods below assume the view they show exists.
     */
    private void hideAll() {
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);
        if (mMainView != null)
            mMainView.setVisibility(View.GONE);
    }

    /**
     * 显示统一的错误视图
     */
    public void showErrorView() {
        hideAll();
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * This requires an earlier setContentView or addMainView, the only places that set mMainView.
     */
    public void showContentView() {
        hideAll();
        mMainView.setVisibility(View.VISIBLE);
    }

    public void showErrorView(int imgResId, String error) {
        hideAll();
        mErrorView.setVisibility(View.VISIBLE);
        setErrorIcon(imgResId);
        setErroryText(error);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string and passes it to the overload that writes into the title bar's
        // TextView.
        setTitle(getString(resId));
    }

    public void setTitle(String title) {
        TextView tvTitle = findView(R.id.tv_top_title);
        tvTitle.setText(title);
    }

    public void hintTitleView() {
        // RxView's visibility action sets GONE when given false, so the whole title frame is
        // removed from layout.
        RxView.visibility(findView(R.id.fram_title)).call(false);
    }

    public void setSubTitleAndClick(String subTitle, View.OnClickListener listener) {
        TextView tvSubTitle = findView(R.id.tv_top_right);
        tvSubTitle.setText(subTitle);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setOnClickListener(listener);
    }

    public void setSubTitle(String subTitle) {
        TextView tvSubTitle = findView(R.id.tv_top_right);
        tvSubTitle.setText(subTitle);
        tvSubTitle.setVisibility(View.VISIBLE);
    }

    public void setSubImgAndClick(View.OnClickListener listener) {
        ((ImageView) findView(R.id.img_right)).setVisibility(View.VISIBLE);
        // The listener goes on the fllayout_kf container, not on the img_right icon that is made
        // visible.
        findViewById(R.id.fllayout_kf).setOnClickListener(listener);
    }
}
