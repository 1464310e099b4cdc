/*
 * Reacts to business error codes from the server: 421 is ignored, 423 shows a dialog that logs the
 * user out, and otherwise the message may appear as a short toast. Http.handleHttpResponse calls
 * whichever handler is installed with setCommonLogicErrorHandler.
 */
package com.melbenix.cli.http;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rae.swift.session.SessionManager;
import com.vondear.rxui.view.dialog.RxDialogSure;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.utils.AppManager;

public class CommonLogicHandler implements LogicErrorHandler {
    @Override
    public void handle(int code, String message, boolean needShowToast) {
        switch (code) {
            // Returning here skips the toast even when needShowToast is true.
            case 421:
                // 不提示
                return;
            case 423:
                //跳到其他设备上登录
                RxDialogSure rxDialogSure = new RxDialogSure(ActivityUtils.getTopActivity());
                rxDialogSure.setTitle("温馨提示");
                rxDialogSure.setContent("您的账号已在其他设备上登录");
                rxDialogSure.setCancelable(false);
                rxDialogSure.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The session is cleared and LoginActivity opened before the others are
                        // finished, and since its class is excluded, the login screen is left
                        // open.
                        SessionManager.getDefault().clear();
                        LoginActivity.open(ActivityUtils.getTopActivity(), 1);
                        AppManager.getAppManager().finishAllExceptActivityClass(LoginActivity.class);
                        rxDialogSure.dismiss();
                    }
                });
                rxDialogSure.show();
                // After showing the dialog the code still reaches the toast check, so the message
                // can appear as well.
                break;
            default:
        }
        if (needShowToast && ObjectUtils.isNotEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
