/*
 * Checks the server for a newer app build and runs the update flow from offer to install.
 * checkNewApp sends the local version and marks whether a matching APK is already on disk.
 * showUpdateDialog then either offers to install that file or shows a popup that starts a
 * download. Download progress reaches downloadProgress through the static mApkUpdate and
 * mDownloadDialog, so showUpdateDialog must store them before a download reports. The context must
 * be a BaseActivity, and a forced update (isForce 1) finishes it when the user declines or a
 * download ends.
 */
package com.melbenix.client.application.others.updata;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.UpdateAppPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新apk管理类
 */
public class UpdateManager {
    /**
     * Update info of the latest offer; downloadProgress reads it to verify the file and check the
     * force flag.
     */
    private static VersionInfo mApkUpdate = null;
    /**
     * Dialog of the running download, set when the user accepts and cleared by its dismiss
     * listener.
     */
    static DownloadDialog mDownloadDialog;

    public static void checkNewApp(Context context) {
        String version = AppOtherManager.getVersion(context);
        // For example "2.1.0debug" is sent as "2.1.0", so the server compares a plain version.
        if (version.endsWith("debug")) {
            version = version.replace("debug", "");
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("version", version);
        RetrofitUtils.getService().appUpdate(CreateBaseRequest.getAppIndexRequest("appUpdate", params))
                .compose(RxTransformerHelper.applySchedulerResult(context))
                .subscribe(versionInfo -> {
                    // The MD5 from the server is checked against any APK already downloaded, so a
                    // finished file is offered for install instead of being fetched again.
                    versionInfo.setLocalApk(ApkLoaderUtil.checkApk(context, versionInfo.getMd5Number()));
                    showUpdateDialog(context, versionInfo);
                });
    }

    private static void showUpdateDialog(Context context, final VersionInfo mApkUpdateInfo) {
        // An is_update value of 1 or a missing download URL means no update is offered, and
        // nothing is shown.
        if (mApkUpdateInfo.getIs_update() == 1 || TextUtils.isEmpty(mApkUpdateInfo.getUrl())) {
            return;
        }
        final String path = ApkLoaderUtil.getFilePath(context);
        if (mApkUpdateInfo != null) {
            // Stored statically because the download callback receives only the context and a
            // percent.
            mApkUpdate = mApkUpdateInfo;
            if (mApkUpdateInfo.isLocalApk()) {
                ((BaseActivity)context).showSimpleWran("新版本已经下载完成,立刻去安装,立刻安装", view -> {
                    ApkLoaderUtil.installApk(context);
                    if (mApkUpdateInfo.getIsForce() == 1) {
                    }
                });
            } else {
                UpdateAppPopup popup = new UpdateAppPopup((Activity) context);
                popup.setOnPopSureOnClick(new UpdateAppPopup.OnPopSureOnClick() {
                    @Override
                    public void sureClick() {
                        mDownloadDialog = new DownloadDialog(context, "示例应用正在更新");
                        mDownloadDialog.setCancelable(false);
                        // Dismissing the download dialog after a completed download finishes the
                        // host activity; a failed download first swaps this listener, so the
                        // failure dialog stays for the user's choice.
                        mDownloadDialog.setOnDismissListener(dialog -> {
                            mDownloadDialog = null;
                            ((BaseActivity)context).finish();
                        });
                        mDownloadDialog.show();
                        ApkLoaderUtil loader = new ApkLoaderUtil();
                        // Each progress report goes to downloadProgress, which updates or closes
                        // the dialog created above.
                        loader.setListener(percent -> downloadProgress(context, percent));
                        loader.loadApk(path, mApkUpdateInfo.getUrl());
                    }

                    @Override
                    public void cancle() {
                        // Declining a forced update closes the host activity; an optional one only
                        // closes the popup.
                        if (mApkUpdateInfo.getIsForce() == 1) {
                            ((BaseActivity)context).finish();
                        }
                        popup.dismiss();
                    }
                }).setUpInfo(mApkUpdateInfo.getAbout());
                popup.showPopupWindow();
            }
        }
    }

    static void downloadProgress(final Context context, float percent) {
        // A value of 100 or more marks the download as done; anything lower only moves the
        // progress bar.
        if (percent >= 100) {
            if (mApkUpdate != null) {
                // The downloaded file is accepted only when its MD5 matches the server's; a
                // truncated file, for example, fails here and leads to the failure dialog.
                if (ApkLoaderUtil.checkApk(context, mApkUpdate.getMd5Number())) {
                    ApkLoaderUtil.installApk(context);
                    mDownloadDialog.setProgress(100f);
                    // Dismissing runs the listener set in sureClick, which clears the dialog field
                    // and finishes the activity.
                    mDownloadDialog.dismiss();
                    if (mApkUpdate.getIsForce() == 1) {
                        ((BaseActivity)context).finish();
                    }
                } else {
                    new CommonDialog(context).builder().setTitle("下载失败")
                            .setContentMsg("请前往应用商店自行更新或更换网络后再次尝试").setPositiveBtn("确定", new CommonDialog.OnPositiveListener() {
                        @Override
                        public void onPositive(View view) {
                            // Both buttons close the activity only for a forced update; otherwise
                            // the user stays in the app and can retry later.
                            if (mApkUpdate.getIsForce() == 1) {
                                ((BaseActivity)context).finish();
                            }
                        }
                    }).setNegativeBtn("取消并退出", new CommonDialog.OnNegativeListener() {
                        @Override
                        public void onNegative(View view) {
                            if (mApkUpdate.getIsForce() == 1) {
                                ((BaseActivity)context).finish();
                            }
                        }
                    }).setCancelable(false).show();
                    // Only the field is cleared here, leaving the host activity to the buttons of
                    // the failure dialog.
                    mDownloadDialog.setOnDismissListener(dialog -> mDownloadDialog = null);
                    mDownloadDialog.dismiss();
                }
            } else {
                new CommonDialog(context).builder().setTitle("下载失败")
                        .setContentMsg("").setPositiveBtn("确定", new CommonDialog.OnPositiveListener() {
                    @Override
                    public void onPositive(View view) {
                        if (mApkUpdate.getIsForce() == 1) {
                            ((BaseActivity)context).finish();
                        }
                    }
                }).show();
            }

        } else {
            // Progress is forwarded as received, so the dialog shows the same percent the loader
            // reports.
            mDownloadDialog.setProgress(percent);
        }
    }
}
