/*
 * Gives every screen shared lifecycle bookkeeping. onCreate registers the activity with
 * ActivityManager and creates the subscription set and the loading dialog, and onDestroy
 * dismisses, clears and unsubscribes them. onResume and onPause report to the analytics agent. It
 * also provides typed view lookup, request map building, prompt dialogs, hiding the keyboard when
 * a touch lands outside the focused EditText, status bar colouring, and one reusable message
 * dialog whose button opens login.
 */
package com.melbenix.client.application.activities.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.WelcomeActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.others.ActivityManager;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.dialog.LoadingDialog;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.api.ApiServer;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity {
    /**
     * This exposes the same composite, so other code can tie subscriptions to this activity's
     * lifetime.
     */
    public CompositeSubscription getmScription() {
        return mScription;
    }
    /**
     * It is created in onCreate and unsubscribed in onDestroy; in RxJava 1, anything added to it
     * after that is unsubscribed at once.
     */
    public CompositeSubscription mScription;
    private LoadingDialog mloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        mScription = new CompositeSubscription();
        // One dialog per activity; fragments reach it through showLoading and disLoading.
        mloadDialog = new LoadingDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before its reference is cleared, so it does not stay attached to
        // the closing window.
        if (mloadDialog != null)
            mloadDialog.dismiss();
        ActivityManager.getInstance().removeActivity(this);
        mloadDialog = null;
        commonDialog = null;
        ToastUtils.cancelToast();
        // The guard skips a second unsubscribe if the composite was already unsubscribed.
        if (!mScription.isUnsubscribed())
            mScription.unsubscribe();
    }


    /**
     * The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
     * assignment.
     */
    protected <T extends View> T findView(int res) {
        return (T) findViewById(res);
    }

    protected <T extends View> T findView(ViewGroup view, int res) {
        return (T) view.findViewById(res);
    }


    public void showLoading() {
        if (mloadDialog != null) {
            // The isShowing check makes repeated calls show the dialog only once.
            if (!mloadDialog.isShowing())
                mloadDialog.show();
        }
    }

    public void disLoading() {
        if (mloadDialog != null)
            mloadDialog.dismiss();
    }

    public ApiServer getApiService() {
        return RetrofitUtils.getService();
    }


    /**
     * Arguments alternate key and value. An odd count returns an empty map. For example,
     * ("a","1","b","2") puts a→1 at i=0 and b→2 at i=2, and the loop stops before i=3. No
     * arguments give an empty map, and a repeated key keeps the later value.
     */
    protected Map<String, String> getRequestMap(String... s) {
        Map<String, String> map = new HashMap<>();
        if (s.length % 2 != 1) {
            for (int i = 0; i < s.length - 1; i++) {
                if (i % 2 == 0) {
                    map.put(s[i], s[i + 1]);
                }
            }
        }
        return map;
    }

    /**
     * ******
     * 通用的对话框设置
     * *****
     */
    private CommonDialog commonDialog;

    public void showSimpleWran(int strRes) {
        showSimpleWran(getString(strRes));
    }

    public void showSimpleWran(String str) {
        if (!isFinishing()) {
            // Each call builds a new dialog, and commonDialog then holds only the latest one; the
            // isFinishing check skips showing on a closing activity.
            commonDialog = new CommonDialog(this).builder().setTitle("提示")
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
    public void showSimpleWran(String str, CommonDialog.OnNegativeListener onNegativeListener) {
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this).builder().setTitle("提示")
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
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this).builder().setTitle("提示")
                    .setContentMsg(str)
                    .setNegativeBtn("取消", null)
                    .setPositiveBtn("确定", positiveListener);
            commonDialog.show();
        }
    }

    public void toastShort(String str) {
        // Despite the name, this shows a prompt dialog, not a toast.
        showSimpleWran(str);
    }

    /**
     * 仅采用与一般情况显示
     *
     * @param str
     */
    protected void toastShow(String str) {
        ToastUtils.showToast(this, str);
    }

    /**
     * ***
     * 收回键盘
     * ***
     */
    public void hiddenBoard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 点击输入被输入控件之外的区域，隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one gesture hides the keyboard at most once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hiddenBoard(v);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean hidden = false;
        // A focused EditText hides the keyboard unless the touch is strictly inside its window
        // bounds. For example, a field at left 20, top 100, size 200x50 keeps the keyboard for
        // (50,120) and hides it for (50,160); a touch exactly on an edge also hides it.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            hidden = true;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击位置在输入控件内，不隐藏键盘
                hidden = false;
            }
        }

        return hidden;
    }


    public void logE(String s) {
        LogUtil.E(s);
    }


    protected void callIn(){
        // The positive button starts ACTION_CALL, which places the call directly and needs the
        // CALL_PHONE permission; the message shows the number in a formatted form.
        new CommonDialog(this).builder().setPositiveBtn("拨打", view -> {
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "4000123456"));
            startActivity(phoneIntent);
        }).setNegativeBtn("取消", null).setTitle("拨打电话").setContentMsg("400-0123-456").show();
    }


    protected void callOut(){
        // Same flow as callIn, with a second number.
        new CommonDialog(this).builder().setPositiveBtn("拨打", view -> {
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "+86057155501234"));
            startActivity(phoneIntent);
        }).setNegativeBtn("取消", null).setTitle("拨打电话").setContentMsg("+86-0571-55501234").show();
    }


    /***
     * 设置状态栏颜色
     */
    public void setStateTitleColor(int colorId) {
        // 5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop. colorId is passed straight through, so
            // it must be an ARGB colour value, not a resource id. Any exception is ignored.
            try {
                Window window = getWindow();
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(colorId);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Created once and reused by setCommonDialog, unlike commonDialog, which is rebuilt on each
     * call.
     */
    private CommonDialog dialog;

    public void setCommonDialog(String msg) {
        if (dialog == null) {
            dialog = new CommonDialog(this).builder()
                    .setPositiveBtn("确定", v -> {
                        // From WelcomeActivity this opens MainActivity, then login, then finishes
                        // the welcome screen, so pressing Back on login returns to MainActivity.
                        // Other activities just open login on top of themselves.
                        if (this instanceof WelcomeActivity) {
                            startActivity(new Intent(this, MainActivity.class));
                        }
                        LoginAndCodeActivity.lunchActivity(this, false);
                        if (this instanceof WelcomeActivity)
                            finish();
                    })
                    .setTitle("提示").setCancelable(false);
        }
        // Repeated calls only replace the text, because the isShowing check stops a second show.
        dialog.setContentMsgText(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
