/*
 * Collects optional profile details after login (an avatar, nickname, sex and birthday) and
 * submits them through LoginPresenter. Views are filled in by
 * CompletePersonInfoActivity_ViewBinding before initView runs its code. The avatar comes from
 * CameraDelegate or the gallery picker and is shown at once. It is then uploaded, and the upload
 * result arrives on the "/cloudfile/upload" LiveEventBus channel, which sets imgUrl. Complete
 * calls userMemberAdd, and its reply on the "/trip-product/manage/userMember/add" channel decides
 * whether the app moves on to MainActivity. Skip goes straight to MainActivity. Both paths close
 * LoginActivity.
 */
package com.melbenix.cli.module.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxPermissionsTool;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.module.model.UploadResponse;
import com.melbenix.cli.module.ui.dialog.SelectTimeHelper;
import com.melbenix.cli.module.ui.dialog.SexSelectDialog;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.CameraDelegate;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DateUtil;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 完善个人信息
 */
public class CompletePersonInfoActivity extends BaseActivity<LoginPresenter> implements CameraDelegate.OnTakePhotoFinish {

    TextView tvSkip;
    YLCircleImageView ivHead;
    ClearEditTextView etNickname;
    LinearLayout llSex;
    LinearLayout llBirthday;
    TextView tvComplete;
    TextView tvSex;
    TextView tvBirthday;

    /**
     * Read from the launching intent, with 0 when absent. Only the value 1 causes LOGIN_TO_REFRESH
     * to be posted after a successful submit.
     */
    private int login_type;

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_complete_person_info;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(new LoginModel(), this);
    }

    @Override
    public void reSetImmersionBar(View mTitleView) {
        ImmersionBar.with(this).navigationBarEnable(false)
                .statusBarColor(R.color.color_f5f6f7)
                .statusBarDarkFont(true, 0.2f).init();
    }

    private CameraDelegate mCameraDelegate;

    /**
     * Stays null until an upload succeeds. The text-change check treats null as empty, and
     * Complete sends it as is.
     */
    private String imgUrl;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Permissions are requested as the screen opens, ahead of any camera or storage use by
        // CameraDelegate.
        RxPermissionsTool.with(this)
                .addPermission(Manifest.permission.INTERNET)
                .addPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.FOREGROUND_SERVICE)
                .addPermission(Manifest.permission.CAMERA)
                .initPermission();
        mCameraDelegate = new CameraDelegate(this, this);

        // The intent must carry "login_type" as an int extra, or the default of 0 applies.
        login_type = getIntent().getIntExtra("login_type", 0);

        setTopLayoutVisible(false);

        Glide.with(this).load("").apply(new RequestOptions().error(R.mipmap.default_author_pic).priority(Priority.HIGH)).into(ivHead);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observers are bound to this activity's lifecycle, so replies are delivered only while
        // the screen is active.
        LiveEventBus.get()
                .with("/cloudfile/upload", HttpResponse.class)
                .observe(this, response -> {
                    // The server message is shown on every reply, successful or not, before the
                    // code check.
                    CommonToast.Companion.message(response.getMsg());
                    if (response.getCode() == 200) {
                        UploadResponse data = (UploadResponse) response.getData();
                        // A success reply with no data keeps the old imgUrl and leaves the button
                        // state unchanged.
                        if (data == null) {
                            return;
                        }
                        // Domain and path are joined with no separator, so the stored URL is
                        // exactly the two strings end to end.
                        imgUrl = data.getDomain() + data.getPath();
                        tvComplete.setEnabled(true);
                    }
                });

        LiveEventBus.get()
                .with("/trip-product/manage/userMember/add", HttpResponse.class)
                .observe(this, response -> {
                    // Success closes this screen and LoginActivity, may post the refresh and opens
                    // MainActivity. A refusal shows the server's message and keeps the entries.
                    if (response.getCode() == 200) {
                        CommonToast.Companion.message(R.string.success);
                        startActivity(new Intent(mContext, MainActivity.class));
                        if (login_type == 1) {
                            LiveEventBus.get()
                                    .with("LOGIN_TO_REFRESH", Boolean.class)
                                    .post(true);
                        }
                        AppManager.getAppManager().finishActivity(LoginActivity.class);
                        finish();
                    } else {
                        CommonToast.Companion.message(response.getMsg());
                    }
                });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        tvSkip.setOnClickListener(v -> {
            // The tap is ignored when Tool.isFastDoubleClick reports a quick repeat, so
            // MainActivity is not started twice.
            if (Tool.isFastDoubleClick()) return;
            startActivity(new Intent(mContext, MainActivity.class));
            AppManager.getAppManager().finishActivity(LoginActivity.class);
            finish();
        });

        llSex.setOnClickListener(v -> {
            SexSelectDialog dialog = new SexSelectDialog(mContext);
            // The callback's boolean picks the label: true gives the sex_man string and false
            // gives sex_woman.
            dialog.setOnSexSelectListener(man -> {
                tvSex.setText(man ? getString(R.string.sex_man) : getString(R.string.sex_woman));
                tvComplete.setEnabled(true);
            });
            dialog.show();
        });

        // Complete stays enabled while any field is filled. The latest text is evaluated once
        // typing has stopped for 100 ms.
        RxTextView.textChangeEvents(etNickname)
                .debounce(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe((TextViewTextChangeEvent event) -> {
                    CharSequence charSequence = event.text();
                    // All four fields count: an uploaded image, the nickname text, the sex label
                    // and the birthday label.
                    if (TextUtils.isEmpty(imgUrl)
                            && TextUtils.isEmpty(charSequence.toString())
                            && TextUtils.isEmpty(ViewTool.getViewText(tvSex))
                            && TextUtils.isEmpty(ViewTool.getViewText(tvBirthday))) {
                        tvComplete.setEnabled(false);
                    } else {
                        tvComplete.setEnabled(true);
                    }
                });

        tvComplete.setOnClickListener(v -> {
            // Sex is 0 when no label is set, 1 when the label text equals "男", and 2 for any other
            // text.
            int sex = TextUtils.isEmpty(ViewTool.getViewText(tvSex)) ? 0 :
                    ViewTool.getViewText(tvSex).equals("男") ? 1 : 2;
            // The birthday is sent as the label text, which the picker writes in yyyy-MM-dd form.
            // An untouched field sends whatever the view holds.
            mPresenter.userMemberAdd(ViewTool.getViewText(etNickname), sex, imgUrl, ViewTool.getViewText(tvBirthday));

        });

        // The null check matters because the delegate is only created in initView.
        ivHead.setOnClickListener(v -> {
            if (mCameraDelegate != null) {
                mCameraDelegate.start();
            }
        });

        tvBirthday.setOnClickListener(v -> {
            SelectTimeHelper mSelectTimeHelper = new SelectTimeHelper(CompletePersonInfoActivity.this, (data, view) -> {
                // The repeat-click check sits inside the picker callback, so a date confirmed too
                // soon after an earlier click is dropped without updating the label.
                if (Tool.isFastDoubleClick()) return;
                tvBirthday.setText(DateUtil.fomatDate2String(data, "yyyy-MM-dd"));
                tvComplete.setEnabled(true);
            });
            mSelectTimeHelper.showYearMonthDayPicker(tvBirthday);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate sees every result first and then the base class does, so request codes the
        // delegate ignores still reach super.
        if (mCameraDelegate != null) {
            mCameraDelegate.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTakePhotoFinish(File file) {
        // A missing or zero-length file is dropped, so nothing is shown or uploaded.
        if (file == null || file.length() <= 0) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_author_pic)
                .error(R.mipmap.default_author_pic)
                .priority(Priority.HIGH)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The local file is shown at once with a circular crop. The uploaded URL arrives later
        // through the upload channel.
        Glide.with(mContext).load(file).apply(options).into(ivHead);

        mPresenter.uploadFile(file);
    }

    @Override
    public void onOpenPictureSelector() {
        // Opens the gallery for a single image, four columns wide, with no camera tile. The result
        // returns through onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onPictureSelector(List<LocalMedia> resultList) {
        // Only the first picked item is used, and it is handled the same way as a camera photo.
        if (resultList != null && resultList.size() > 0) {
            LocalMedia localMedia = resultList.get(0);
            String realPath = localMedia.getPath();
            onTakePhotoFinish(new File(realPath));
        }
    }


}
