/*
 * Base fragment that caches its host activity in onAttach, clears it in onDetach, and unsubscribes
 * its own CompositeSubscription in onDestroy. Loading calls go to the host only while it is a
 * BaseActivity. Subclasses must assign view before using findView and mMainView before using the
 * error overlay. showErrorView records the visibility of each child of mMainView in
 * mChildVisibility, then hides them behind an inflated empty view; hintErrorView restores those
 * states. It also offers visibility setters that skip changes with no effect, a request signature,
 * and prompt dialogs.
 */
package com.melbenix.client.application.activities.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.MD5;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.api.ApiServer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Shares the host activity's loading dialog and owns its own subscriptions.
 */
public class BaseFragment extends Fragment {
    private CommonDialog commonDialog;
    /**
     * Set in onAttach and nulled in onDetach; showLoading and disLoading check it before use.
     */
    public Activity context;
    public ViewGroup mMainView;
    protected CompositeSubscription mScription;
    /**
     * Subclasses must assign this before calling findView(int).
     */
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
        // Subscriptions added by the fragment live until the fragment's onDestroy.
        if (mScription == null || mScription.isUnsubscribed()) {
            // A new composite is needed when the old one is unsubscribed, because an unsubscribed
            // composite also unsubscribes anything added to it later.
            mScription = new CompositeSubscription();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected <T extends View> T findView(int res) {
        return findView(view, res);
    }

    protected <T extends View> T findView(View view, int res) {
        if (view == null) {
            // This fails with a message asking for view to be initialised, instead of a bare
            // NullPointerException.
            throw new RuntimeException("想要使用findview必须对BaseFragment中的view进行初始化");
        }
        return (T) view.findViewById(res);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This assumes onAttach has already created mScription.
        mScription.unsubscribe();
        commonDialog = null;
        // The loading dialog is shared, so this also dismisses one that the host activity showed
        // itself.
        disLoading();
        ToastUtils.cancelToast();
        if (view != null) {
            view = null;
        }
    }

    public ApiServer getApiService() {
        return RetrofitUtils.getService();
    }


    public void showLoading() {
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        }
    }

    public void disLoading() {
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).disLoading();
        }
    }

    /**
     * 显示统一的错误视图
     */
    public View mEmptyView;
    /**
     * Holds the click subscription for the current action so the next call can remove it.
     */
    private Subscription mErrorBtnSubscription;
    /**
     * Keys are children of mMainView, with their visibility as first seen by showErrorView.
     */
    private final Map<View, Integer> mChildVisibility = new HashMap<>();

    public void showErrorView(int resId, String error, Action1 action) {
        // The empty view is inflated once and added to mMainView only if mMainView is set on that
        // first call; later calls never add it.
        if (mEmptyView == null) {
            mEmptyView =
                    LayoutInflater.from(context).inflate(R.layout.abs_empty, null);
            mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mMainView != null)
                mMainView.addView(mEmptyView);
        }
        ImageView ivError = (ImageView) mEmptyView.findViewById(R.id.iv_icon_error);
        ivError.setImageResource(resId);
        TextView tvError = (TextView) mEmptyView.findViewById(R.id.tv_error);
        tvError.setText(error);
        TextView btnError = (TextView) mEmptyView.findViewById(R.id.tv_error_btn);
        if (mErrorBtnSubscription != null) {
            // CompositeSubscription.remove also unsubscribes, so the previous action stops
            // receiving clicks.
            mScription.remove(mErrorBtnSubscription);
            mErrorBtnSubscription = null;
        }
        if (action != null) {
            // Only the action passed in the latest call runs on a click.
            mErrorBtnSubscription = RxView.clicks(btnError).subscribe(action);
            mScription.add(mErrorBtnSubscription);
            btnError.setVisibility(View.VISIBLE);
        } else {
            btnError.setVisibility(View.GONE);
        }
        // The overlay stays hidden unless mMainView exists, because only that branch shows it
        // again.
        mEmptyView.setVisibility(View.GONE);

        if (mMainView != null) {
            // Example: children [list VISIBLE, progress GONE, empty] record list→VISIBLE and
            // progress→GONE, and all three are set GONE; the empty view is then shown. A repeated
            // call keeps the recorded states, not the GONE set by the earlier call.
            for (int i = 0; i < mMainView.getChildCount(); i++) {
                View view = mMainView.getChildAt(i);
                if (view != mEmptyView && !mChildVisibility.containsKey(view)) {
                    mChildVisibility.put(view, view.getVisibility());
                }
                view.setVisibility(View.GONE);
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hintErrorView() {
        if (mMainView != null) {
            // This restores each child's visibility from before showErrorView and shows any other
            // child, including mEmptyView, so the next step must hide the empty view again.
            for (int i = 0; i < mMainView.getChildCount(); i++) {
                View child = mMainView.getChildAt(i);
                Integer saved = mChildVisibility.get(child);
                child.setVisibility(saved != null ? saved : View.VISIBLE);
            }
        }
        // Clearing lets the next showErrorView record fresh states.
        mChildVisibility.clear();
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, showLoading and disLoading do nothing.
        context = null;
    }

    public Activity getMyActivity() {
        return context;
    }

    protected void toastShort(String msg) {
        showSimpleWran(msg);
    }

    protected void toastShort(int msg) {
        // The int becomes its decimal text, with no resource lookup; for example, 404 shows "404".
        showSimpleWran(msg + "");
    }

    /**
     * 以下是设置view的状态，同时解决同步机制：如果原来的view与目标一直则不进行刷新以解决多个同时刷新造成的数据抖动问题
     */
    protected void setViewGoneBySynchronization(View... views) {
        setViewBySynchronization(false, views);
    }

    protected void setViewVisiableBySynchronization(View... views) {
        setViewBySynchronization(true, views);
    }

    /**
     * 根据原来的状态决定是否刷新
     */
    private void setViewBySynchronization(boolean isShow, View... views) {
        // Null or empty input returns at once, and null entries are skipped.
        if (views == null || views.length == 0) {
            return;
        }
        //得到真正有用的view
        for (View baseView : views) {
            if (baseView != null) {
                int v = baseView.getVisibility();

                // && binds tighter than ||, so only a view already in the target state is skipped.
                // INVISIBLE matches neither state, so hiding turns it GONE and showing makes it
                // VISIBLE.
                if (isShow && v == View.VISIBLE || !isShow && v == View.GONE) {
                    continue;
                } else {

                    if (isShow) {
                        baseView.setVisibility(View.VISIBLE);
                    } else {
                        baseView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /***
     * 获取签名
     */
    public String getSign(String action) {

        // The input joins the token, action, current time to the second, user id, device id and a
        // fixed suffix. Its MD5 is returned uppercased, so calls in different seconds give
        // different signatures. The current user from getUser_2() must be non-null.
        String temp = ChenApplication.getInstance().getUser_2().getToken()
                + action
                + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss")
                + ChenApplication.getInstance().getUser_2().getUserId() + AppUtils.getDeviceId()
                + "SIGN_SALT_PLACEHOLDER";

        return MD5.getMD5(temp.getBytes()).toUpperCase();
    }

    /**
     * 统一使用该方法输出本地日志
     * @param msg
     */
    protected void logI(String msg) {
        LogUtil.I(msg);
    }
    protected void logE(String msg) {
        LogUtil.E(msg);
    }

    /**
     * ****
     * 弹窗专属
     * ****
     */
    public void showSimpleWran(String str) {
        // getActivity() returns null once the fragment is detached, which this check covers.
        if (getActivity() != null && !getActivity().isFinishing()) {
            commonDialog = new CommonDialog(getActivity()).builder().setTitle("提示")
                    .setContentMsg(str).setNegativeBtn("确定", null);
            commonDialog.show();
        }
    }

    /**
     * 设置点击事件,点击事件不会引起对话框的消失
     *
     * @param str
     * @param onNegativeListener
     */
    protected void showSimpleWranListener(String str, CommonDialog.OnNegativeListener onNegativeListener) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            commonDialog = new CommonDialog(getActivity()).builder().setTitle("提示")
                    .setContentMsg(str).setNegativeBtn("确定", onNegativeListener);
            commonDialog.show();
        }
    }

    /**
     * 取消、确定按钮，同时只设置确定按钮的回调
     *
     * @param str
     * @param positiveListener
     */
    protected void showJustDoPositiveDialog(String str, CommonDialog.OnPositiveListener positiveListener) {
        if (getActivity() != null && !getActivity().isFinishing()) {

            commonDialog = new CommonDialog(getActivity()).builder().setTitle("提示")
                    .setContentMsg(str)
                    .setNegativeBtn("取消", null)
                    .setPositiveBtn("确定", positiveListener);
            commonDialog.show();
        }
    }

    public void callIn() {
        // This uses the cached context, shows no title, and colours both button labels, unlike the
        // activity version.
        new CommonDialog(context).builder()
                .setPositiveBtnTextColor(getResources().getColor(com.melbenix.client.application.R.color.c_1a9dff))
                .setPositiveBtn("拨打", view -> {
                    Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "4000123456"));
                    startActivity(phoneIntent);
                })
                .setNegativeBtn("取消", null)
                .setNegativeBtnTextColor(getResources().getColor(com.melbenix.client.application.R.color.c_999999)).setContentMsg("400-0123-456").show();
    }
}
