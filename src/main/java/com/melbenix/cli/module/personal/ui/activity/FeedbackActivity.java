/*
 * Feedback screen where the user enters text, an optional phone number and up to six photos from
 * the camera or the gallery. On submit, each non-empty photo file goes to the presenter's
 * uploadFile, and its reply comes back on the "/cloudfile/upload" event. Those replies are counted
 * in uploadPicCount, and their paths are collected in uploadList. When enough replies have
 * arrived, suggestAdd sends the text, the phone and the paths. The reply to that arrives on
 * "/travel-order/manage/suggest/add" and reveals the completion panel. imageList holds every shown
 * photo, and selectList holds only the gallery picks, so removals and new picks must keep the two
 * lists lined up.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxPermissionsTool;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.module.model.ImageInfo;
import com.melbenix.cli.module.model.UploadResponse;
import com.melbenix.cli.module.personal.ui.adapter.FeedbackTakePhotoAdapter;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.utils.CameraDelegate;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity<LoginPresenter> implements CameraDelegate.OnTakePhotoFinish {

    /**
     * Request code the gallery picker returns with; onActivityResult passes every result on to
     * mCameraDelegate.
     */
    private static final int PICTURE_PHOTO_REQUEST_CODE = 188;

    //图片数量
    private int mPhotoCount = 6;

    //图片适配器
    private FeedbackTakePhotoAdapter mAdapter;

    /**
     * These view fields are left package-private so FeedbackActivity_ViewBinding can assign them;
     * they are null before binding and after unbind.
     */
    EditText etContent;

    TextView tvCount;

    RecyclerView mRecyclerView;

    TextView tvPicCount;

    EditText etPhone;

    ShapeTextView tvSubmit;

    ShapeTextView tvComplete;

    View llComplete;

    //图片集合
    private ArrayList<ImageInfo> imageList = new ArrayList<>();

    //上传成功后图片的路径集合
    private ArrayList<String> uploadList = new ArrayList<>();

    //已选择的图片集合
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Built in initView with this activity as its callback, so it reports photos through
     * onTakePhotoFinish and the picker methods below.
     */
    private CameraDelegate mCameraDelegate;

    /**
     * Maps each successful upload's response option to its returned path; failed uploads add
     * nothing.
     */
    private Map<String, String> isUploadMap = new HashMap<>();

    /**
     * Upload replies received since the last submit, failures included; submit resets it to zero.
     */
    private int uploadPicCount = 0;

    /**
     * 初始化P层
     *
     * @return BasePresenter
     */
    @Override
    public LoginPresenter initPresenter() {
        // The presenter only sends requests; their replies come back through LiveEventBus and are
        // handled in initData.
        return new LoginPresenter(new LoginModel(), this);
    }

    /**
     * 获取布局文件
     *
     * @param savedInstanceState Bundle
     * @return layoutId
     */
    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        //说明是动态权限
        RxPermissionsTool.with(this).addPermission("android.permission.INTERNET")
                .addPermission("android.permission.ACCESS_NETWORK_STATE")
                .addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .addPermission("android.permission.FOREGROUND_SERVICE").addPermission("android.permission.CAMERA")
                .initPermission();

        setLeftTitleText(R.string.feedback);

        mCameraDelegate = new CameraDelegate(this,this);
        // Photo thumbnails sit in a four-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter starts with no data and is capped at mPhotoCount (six) photos.
        mAdapter = new FeedbackTakePhotoAdapter(R.layout.item_feedback_take_photo, null,mPhotoCount);
        mRecyclerView.setAdapter(mAdapter);

        tvCount.setText(getString(R.string.feedback_input_count,0));
        tvPicCount.setText(getString(R.string.feedback_pic_count,0));

    }

    /**
     * 获取数据
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        //监听图片上传事件
        LiveEventBus.get()
                .with("/cloudfile/upload", HttpResponse.class)
                .observe(this, response -> {

                    // Counted before the code is checked, so a failed upload still moves the count
                    // toward sending the suggestion.
                    uploadPicCount++;

                    if (response.getCode() == 200) {
                        //成功
                        UploadResponse data = (UploadResponse) response.getData();
                        if (data != null) {
                            uploadList.add(Tool.isStringNull(data.getPath()));
                            String option = (String) response.getOption();
                            isUploadMap.put(option, data.getPath());
                        }
                    } else {
                        //失败
                        CommonToast.Companion.message(response.getMsg());
                    }

                    // Sends once the replies match the photo count: either six, or the item count
                    // minus the last take-photo position. For example, three photos give four
                    // items, so the suggestion is sent on the third reply, carrying only the paths
                    // that succeeded.
                    if (uploadPicCount == mPhotoCount || uploadPicCount == mAdapter.getItemCount() - 1) {

                        if (mLoadingDialog != null) {
                            mLoadingDialog.setMessage("正在提交反馈");
                        }

                        //提交到服务器
                        mPresenter.suggestAdd(ViewTool.getViewText(etContent),
                                ViewTool.getViewText(etPhone),
                                uploadList);
                    }
                });

        //监听意见反馈上传结果
        LiveEventBus.get()
                .with("/travel-order/manage/suggest/add", HttpResponse.class)
                .observe(this, response -> {

                    // The dialog is closed for both success and failure.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }

                    // On success the completion panel is shown; its tvComplete button closes the
                    // screen.
                    if (response.getCode() == 200) {
                        //成功
                        llComplete.setVisibility(View.VISIBLE);
                    } else {
                        //失败
                        CommonToast.Companion.message(response.getMsg());
                    }
                });
    }

    /**
     * 注入事件
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void initEvent(Bundle savedInstanceState) {

        //点击对应的item拍照
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the last position opens the camera, and only while fewer than six images are
            // held.
            if (position == adapter.getItemCount() - 1
                    && mCameraDelegate != null && imageList.size()!=6) {

                mCameraDelegate.start();
            }
        });

        // The same position is removed from both lists.
        mAdapter.setOnRemoveListener(position -> {
            imageList.remove(position);
            tvPicCount.setText(getString(R.string.feedback_pic_count, imageList.size()));
            //当执行removeAt方法时，该position也被移除，会抛IndexOutOfBoundsException
            if (selectList.size() - 1 < position) {
                return;
            }
            selectList.remove(position);
        });

        //统计输入字数，有内容时才允许提交
        RxTextView.textChangeEvents(etContent)
                .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The latest change reaches here once the text has been idle for 100 ms.
                    String content = Tool.isStringNull(event.text().toString());
                    // The counter shows the length of the text as returned by Tool.isStringNull.
                    tvCount.setText(getString(R.string.feedback_input_count, content.length()));
                    // Submit stays disabled while the content is empty, so feedback text is
                    // required but photos are not.
                    if(content.length()>0){
                        //有输入
                        tvSubmit.setEnabled(true);
                    }else {
                        //不允许
                        tvSubmit.setEnabled(false);
                    }
                });


        tvSubmit.setOnClickListener(view -> {
            // Repeated rapid taps are ignored, so one submit cannot start two rounds of uploads.
            if (Tool.isFastDoubleClick()) {
                return;
            }

            // The phone number is optional and is checked only when something has been typed.
            if(!TextUtils.isEmpty(ViewTool.getViewText(etPhone))){
                if(!Tool.isMobileNO(ViewTool.getViewText(etPhone))){
                    CommonToast.Companion.message("请输入正确的手机号码！");
                    return;
                }
            }

            // The dialog opens in the upload stage; the upload observer changes its message once
            // it starts sending the suggestion.
            if (mLoadingDialog != null) {
                mLoadingDialog.setMessage("正在上传图片");
                mLoadingDialog.show();
            }

            //发起网络请求
            // Each submit counts its own replies and sends only its own paths.
            uploadPicCount = 0;
            uploadList.clear();
            // Counts only the files actually sent for upload.
            int uploads = 0;
            for (ImageInfo info : mAdapter.getData()) {
                if (info == null) {
                    continue;
                }
                File file = new File(Tool.isStringNull(info.getUrl()));
                // A missing file has length zero, so it is skipped.
                if(file.length()>0){
                    mPresenter.uploadFile(file);
                    uploads++;
                }
            }
            // Without photos no upload reply comes to send the suggestion, so it goes out now.
            if (uploads == 0) {
                // uploadList was just cleared, so the suggestion goes out with no image paths.
                mPresenter.suggestAdd(ViewTool.getViewText(etContent), ViewTool.getViewText(etPhone), uploadList);
            }

        });

        tvComplete.setOnClickListener(view -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate gets the result first, so camera and gallery results reach it before the
        // base class.
        if(mCameraDelegate!=null){
            mCameraDelegate.onActivityResult(requestCode,resultCode,data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTakePhotoFinish(File imageFile) {
        // A null or empty file adds nothing, but the photo counter is still refreshed.
        if (imageFile != null && imageFile.length() > 0) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setUrl(imageFile.getAbsolutePath());
            imageList.add(imageInfo);
            mAdapter.addData(imageList);
        }

        tvPicCount.setText(getString(R.string.feedback_pic_count, imageList.size()));
    }

    @Override
    public void onOpenPictureSelector() {
        // Opens the gallery for up to six images in four columns, without a camera tile. The
        // earlier picks are passed in so they show as already selected.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(false)
                .selectionMedia(selectList)
                .forResult(PICTURE_PHOTO_REQUEST_CODE);
    }

    @Override
    public void onPictureSelector(List<LocalMedia> list) {
        // A gallery result replaces everything, camera photos included: both lists are emptied,
        // then each picked path is added again through onTakePhotoFinish.
        imageList.clear();
        mAdapter.addData(imageList);

        selectList.clear();
        selectList.addAll(list);

        // The counter shows zero briefly until the loop below adds the picks back and updates it.
        tvPicCount.setText(getString(R.string.feedback_pic_count, imageList.size()));
        //添加数据
        for (LocalMedia media : selectList) {
            onTakePhotoFinish(new File(media.getPath()));
        }
    }
}
