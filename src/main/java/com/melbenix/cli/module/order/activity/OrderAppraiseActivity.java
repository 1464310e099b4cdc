/*
 * Lets the user rate an order's product with stars, text and photos, then submits the rating. open
 * passes the product id, product code and order id, and initView reads them back. initView also
 * sets up the success page, the photo grid and a separate LoginPresenter used here only for
 * uploading files. Each photo taken or picked is uploaded at once and listed for preview, and
 * upload replies are recorded by file name. On submit, OrderPresenter sends the text, the star
 * count and the paths of listed photos whose uploads have finished. A LiveEventBus observer
 * switches to the success page when the reply has code 200.
 */
package com.melbenix.cli.module.order.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.BindView;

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
import com.melbenix.cli.module.order.model.OrderModel;
import com.melbenix.cli.module.order.presenter.OrderPresenter;
import com.melbenix.cli.module.personal.ui.adapter.FeedbackTakePhotoAdapter;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.StarBar;
import com.melbenix.cli.utils.CameraDelegate;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class OrderAppraiseActivity extends BaseActivity<OrderPresenter> implements CameraDelegate.OnTakePhotoFinish {
    @BindView(R.id.mStarBar)
    StarBar mStarBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(com.melbenix.client.application.R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_submit)
    ShapeTextView tvSubmit;
    private FeedbackTakePhotoAdapter mAdapter;
    private int mPhotoCount = 1;
    private CameraDelegate mCameraDelegate;
    private LoginPresenter mFilePresenter;
    private String productId;
    private String productCode;
    private String orderid;
    /**
     * imageList holds local previews and uploadList the uploaded paths sent on submit.
     * uploadedPaths maps a preview's file name (the upload reply's option) to its uploaded path.
     */
    private ArrayList<ImageInfo> imageList = new ArrayList<>();
    private ArrayList<String> uploadList = new ArrayList<>();
    private HashMap<String, String> uploadedPaths = new HashMap<>();

    public static void open(Context context, String proId, String proCode, String orderid) {
        Intent intent = new Intent(context, OrderAppraiseActivity.class);
        intent.putExtra("productId", proId);
        intent.putExtra("productCode", proCode);
        intent.putExtra("orderId", orderid);
        context.startActivity(intent);
    }

    @Override
    public OrderPresenter initPresenter() {
        // The presenter's model gets this activity's toString(), the same string appended to the
        // comment-result key observed in initData.
        return new OrderPresenter(new OrderModel(toString()), this);
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_order_appraise;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState) {
        productId = getIntent().getStringExtra("productId");
        productCode = getIntent().getStringExtra("productCode");
        orderid = getIntent().getStringExtra("orderId");
        // 申请权限
        RxPermissionsTool.with(this)
                .addPermission(Manifest.permission.INTERNET)
                .addPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.FOREGROUND_SERVICE)
                .addPermission(Manifest.permission.CAMERA)
                .initPermission();
        // Configures the base class's loading and status views. The status view shows a success
        // icon, tip text and a complete button whose click finishes the activity.
        setLoadingViewCenter(false, DensityUtil.dp2px(100.0F));
        setStatusImageViewLayoutParams(false, DensityUtil.dp2px(40.0F), DensityUtil.dp2px(110.0F), DensityUtil.dp2px(110.0F), R.mipmap.icon_feedback_success);
        setTipsLayoutParams(0, 0, DensityUtil.dp2px(174.0F), ContextCompat.getColor(mContext, R.color.color_666666));
        setStatusViewText(getString(R.string.feedback_success_tip));
        setTvCompleteLayoutParams(DensityUtil.dp2px(99.0F), DensityUtil.dp2px(32.0F), DensityUtil.dp2px(226.0F), ContextCompat.getColor(mContext, R.color.white),
                ContextCompat.getColor(mContext, R.color.color_ff4a17), 2, ContextCompat.getColor(mContext, R.color.color_ff4a17), DensityUtil.dp2px(25.0F), getString(R.string.complete), DensityUtil.sp2px(mContext, 12.0F), (v) -> {
                    finish();
                });
        // A second presenter, kept apart from mPresenter, whose uploadFile call starts each photo
        // upload.
        mFilePresenter = new LoginPresenter(new LoginModel(), this);
        setLeftTitleText(R.string.order_appraise_title);
        mCameraDelegate = new CameraDelegate(this, this);
        // Photos are shown four per row. The adapter receives null as initial data and mPhotoCount
        // (1).
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new FeedbackTakePhotoAdapter(R.layout.item_feedback_take_photo, null, mPhotoCount);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observing with this activity as lifecycle owner ties the subscription to its lifecycle.
        // Status 5 is set on every reply. Only code 200 then sets status 2, a white background and
        // the success title; any other code shows the reply's message as a toast.
        LiveEventBus.get().with("/travel-order/manage/comment/add" + toString(), HttpResponse.class).observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(@Nullable HttpResponse response) {
                setCurrentPageStatus(5);
                if (response.getCode() == 200) {
                    setStatusViewBackgroudColor(ContextCompat.getColor(mContext, R.color.white));
                    setCurrentPageStatus(2);
                    setLeftTitleText("评价成功");
                } else {
                    CommonToast.Companion.message(response.getMsg());
                }
            }
        });
        // This key has no instance suffix, so every result posted under it is recorded in
        // uploadedPaths.
        LiveEventBus.get().with("/cloudfile/upload", HttpResponse.class).observe(this, new Observer<HttpResponse>() {
            @Override
            public void onChanged(@Nullable HttpResponse response) {
                // A failed upload adds nothing to uploadedPaths, so its photo is left out of the
                // submitted list. A successful reply with no data is ignored as well.
                if (response.getCode() == 200) {
                    UploadResponse uploadResponse = (UploadResponse) response.getData();
                    if (uploadResponse != null) {
                        uploadedPaths.put((String) response.getOption(), Tool.isStringNull(uploadResponse.getPath()));
                    }
                } else {
                    CommonToast.Companion.message(response.getMsg());
                }
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Only a tap on the grid's last cell starts the camera delegate; taps on other cells
            // do nothing here.
            if (position == adapter.getItemCount() - 1) {
                if (mCameraDelegate != null) {
                    mCameraDelegate.start();
                }
            }
        });
        mAdapter.setOnRemoveListener((position) -> {
            // Keeps imageList in step with the grid when a photo is removed. The photo's entry in
            // uploadedPaths stays, but submit looks up only photos still in imageList.
            imageList.remove(position);
        });
        // Submit is enabled only while the content field has text. The latest text event is taken
        // once the text has been idle for 100 ms.
        RxTextView.textChangeEvents(etContent).debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(textViewTextChangeEvent -> {
                    // Tool.isStringNull is applied to the text before the length check.
                    if (Tool.isStringNull(textViewTextChangeEvent.text().toString()).length() > 0) {
                        tvSubmit.setEnabled(true);
                    } else {
                        tvSubmit.setEnabled(false);
                    }
                });
        tvSubmit.setOnClickListener((v) -> {
            // Taps that Tool.isFastDoubleClick reports as too quick are ignored, which prevents a
            // double submit.
            if (Tool.isFastDoubleClick()) return;
            // A zero star mark blocks submission with a toast. Otherwise the mark is cast to int,
            // so a 3.5 rating is sent as 3.
            if (mStarBar.getStarMark() == 0.0f) {
                CommonToast.Companion.message("请给个小星星吧！");
                return;
            }
            // Status 3 is set before the request; the comment-result observer later sets status 5
            // and, on success, status 2.
            setCurrentPageStatus(3);
            // uploadList takes the listed photos whose uploads have already succeeded.
            uploadList.clear();
            for (ImageInfo info : imageList) {
                // The key is the file name only: "/sdcard/DCIM/IMG_01.jpg" looks up "IMG_01.jpg".
                // Two photos with the same name in different folders therefore share one uploaded
                // path.
                if (uploadedPaths.containsKey(new File(info.getUrl()).getName())) {
                    uploadList.add(uploadedPaths.get(new File(info.getUrl()).getName()));
                }
            }
            // The product id, product code and order id are each passed through Tool.isStringNull.
            mPresenter.commentAdd(ViewTool.getViewText(etContent), (int) mStarBar.getStarMark(),
                    Tool.isStringNull(productId), Tool.isStringNull(productCode), Tool.isStringNull(orderid), uploadList);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCameraDelegate != null) {
            // The delegate sees every result first, including gallery picks requested with
            // PictureConfig.CHOOSE_REQUEST, before the base class handles it.
            mCameraDelegate.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTakePhotoFinish(File file) {
        // Missing or empty files are dropped. Otherwise the upload starts before the preview is
        // listed, so a photo submitted before its upload reply arrives is left out.
        if (file == null || file.length() <= 0) return;
        mFilePresenter.uploadFile(file);
        ImageInfo info = new ImageInfo();
        info.setUrl(file.getAbsolutePath());
        imageList.add(info);
        mAdapter.addData(imageList);
    }

    @Override
    public void onOpenPictureSelector() {
        // Opens the image gallery in single-selection mode with no camera tile; the result comes
        // back through onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onPictureSelector(List<LocalMedia> medias) {
        // 图片选择结果回调
        if (medias != null && medias.size() > 0) {
            // Only the first picked item is used, which matches the single-selection mode set in
            // onOpenPictureSelector.
            LocalMedia media = medias.get(0);
            File file = new File(media.getPath());
            onTakePhotoFinish(file);
        }
    }
}
