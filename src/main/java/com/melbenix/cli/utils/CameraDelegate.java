/*
 * Runs picture picking for an Activity: a bottom popup offers camera, album or cancel, and the
 * host Activity must forward its onActivityResult here. Camera and album results are sent into a
 * square UCrop crop saved in the cache directory, and the cropped image is resolved to a File and
 * handed to the OnTakePhotoFinish callback. When a callback is set, the album button calls its
 * onOpenPictureSelector instead, and a PictureConfig.CHOOSE_REQUEST result is passed back as a
 * LocalMedia list without cropping.
 */
package com.melbenix.cli.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxPhotoTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.melbenix.cli.R;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraDelegate {
    /**
     * Used both as the context for resources and as the Activity that launches the camera, album
     * and crop screens.
     */
    private Activity mContext;
    private OnTakePhotoFinish mOnTakePhotoFinish;
    private BottomPopupWindow popupWindow;
    /**
     * Holds the last successful crop output; it is only assigned on a crop result.
     */
    private Uri resultUri;

    /**
     * The popup is built by init here, so start and close can show and dismiss it right after
     * construction.
     */
    public CameraDelegate(Activity context, OnTakePhotoFinish mOnTakePhotoFinish) {
        mContext = context;
        this.mOnTakePhotoFinish = mOnTakePhotoFinish;
        init();
    }
    public BottomPopupWindow getPopupWindow(){
        return popupWindow;
    }

    public void start() {
        if (popupWindow!=null){
            popupWindow.show();
        }
    }
    public void close() {
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    protected void init() {
        popupWindow = new BottomPopupWindow(mContext, R.layout.popup_window_select_pic, true);
        popupWindow.getView(R.id.tv_cancel).setOnClickListener(view -> popupWindow.dismiss());
        popupWindow.getView(R.id.tv_take_phone).setOnClickListener((view) -> {
            RxPhotoTool.openCameraImage(mContext);
            popupWindow.dismiss();
        });
        // With no callback, the album falls back to RxPhotoTool's own local image picker.
        popupWindow.getView(R.id.tv_album).setOnClickListener(view -> {
            if (mOnTakePhotoFinish!=null){
                mOnTakePhotoFinish.onOpenPictureSelector();
            }else {
                RxPhotoTool.openLocalImage(mContext);
            }
            popupWindow.dismiss();
        });
    }

    /**
     * A CHOOSE_REQUEST result returns early; otherwise both switches below run, the first starting
     * a crop for camera or album results and the second delivering a finished crop. Non-OK camera
     * or album results are dropped without notice.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (mOnTakePhotoFinish != null) {
                mOnTakePhotoFinish.onPictureSelector(selectList);
            }
            return;
        }

        // 这两个都是启动UCrop之前的返回
        switch (requestCode) {
            case 5001:// 相机拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result's data intent is not read; the image URI comes from
                    // RxPhotoTool's static field instead.
                    initUCrop(RxPhotoTool.imageUriFromCamera);// 得到uri
                }
                break;// requestCode要有break标识，否则走到底
            case 5002:// 本地相册返回
                if (resultCode == Activity.RESULT_OK) {
                    initUCrop(data.getData());
                }
                break;
        }

        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    resultUri = UCrop.getOutput(data);
                    // The crop output URI is turned into an absolute path and wrapped in a File
                    // for the callback.
                    File file = roadImageView(resultUri);
                    if (null != mOnTakePhotoFinish) {
                        mOnTakePhotoFinish.onTakePhotoFinish(file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    CommonToast.Companion.message(R.string.ucrop_fail_tips);
                }
                break;
            case UCrop.RESULT_ERROR:
                String msg = UCrop.getError(data).toString();
                CommonToast.Companion.message(msg);
                break;
        }
    }


    private File roadImageView(Uri imageUri) {
        String p = RxPhotoTool.getImageAbsolutePath(mContext, imageUri);
        return new File(p);
    }

    private void initUCrop(Uri imageUri) {
        // 裁剪后保存到文件中
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long datetime = System.currentTimeMillis();
        String fileName = dateFormat.format(new Date(datetime));
        String cropPath = fileName + ".jpeg";

        Uri destinationUri = Uri.fromFile(new File(mContext.getCacheDir(), cropPath));
        UCrop.Options options = new UCrop.Options();

        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL); // 设置手势
        options.setToolbarColor(ContextCompat.getColor(mContext, R.color.black));
        options.setStatusBarColor(ContextCompat.getColor(mContext, R.color.black));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);

        // 初始化
        UCrop uCrop = UCrop.of(imageUri, destinationUri);
        uCrop.withAspectRatio(1, 1);// 此处指定裁剪区域的x,y比例
        // With the 1:1 ratio, the result is square with a side of at most 1000 pixels.
        uCrop.withMaxResultSize(1000, 1000).withOptions(options);

        // 打开
        uCrop.start(mContext);
    }

    public interface OnTakePhotoFinish {

        void onTakePhotoFinish(File file);

        void onPictureSelector(List<LocalMedia> localMedia);

        void onOpenPictureSelector();
    }
}
