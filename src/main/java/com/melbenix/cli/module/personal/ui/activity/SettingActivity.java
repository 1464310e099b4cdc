/*
 * Provides the settings screen for the signed-in user's profile: avatar, nickname, sex, birthday,
 * phone, pay-password state, cache size, version and logout. The session token decides whether the
 * profile sections and the logout button are shown. Edits are sent through
 * `LoginPresenter.userMemberAdd`, which gets the changed value in one slot and "" or -1 in the
 * others. Results arrive as LiveEventBus events, whose observers are registered in `initData` and
 * keyed by API path or by event name. A new avatar comes from the camera or the gallery, goes to
 * `onTakePhotoFinish` and `uploadFile`, and the upload event then saves it. `isUpdate` collects
 * profile changes so that `finish` can tell other screens to refresh.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.interfaces.OnDialogFeedbackListener;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.module.model.UploadResponse;
import com.melbenix.cli.module.ui.dialog.CommentDialog;
import com.melbenix.cli.module.ui.dialog.SelectTimeHelper;
import com.melbenix.cli.module.ui.dialog.SexSelectDialog;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.CameraDelegate;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DateUtil;
import com.melbenix.cli.utils.LocalCacheHelper;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity<LoginPresenter> implements CameraDelegate.OnTakePhotoFinish {


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tvClearCache)
    TextView tvClearCache;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_setting_pwd)
    TextView tvSettingPwd;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.ll_p1)
    View llP1;
    @BindView(R.id.ll_p2)
    View llP2;

    /**
     * Set by a successful profile save or a phone rebind, and read in `finish`. A nickname change
     * alone does not set it.
     */
    private boolean isUpdate = false;
    private CameraDelegate mCameraDelegate;

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText(getString(R.string.setting_title));
        mCameraDelegate = new CameraDelegate(this, this);
        // A null token means no one is signed in. The two profile sections are removed, the logout
        // button is hidden but keeps its space, and `showUserInfo` is skipped.
        if (((TokenInfo) SessionManager.getDefault().getUserToken()) == null) {
            tvLogout.setVisibility(View.INVISIBLE);
            llP1.setVisibility(View.GONE);
            llP2.setVisibility(View.GONE);
        } else {
            tvLogout.setVisibility(View.VISIBLE);
            llP1.setVisibility(View.VISIBLE);
            llP2.setVisibility(View.VISIBLE);
            showUserInfo((UserInfo) SessionManager.getDefault().getUser());
        }

        tvVersion.setText("V" + Tool.getVersionName(mContext));
        // 获取缓存大小
        try {
            String currentSize = LocalCacheHelper.INSTANCE.getTotalCacheSize(mContext);
            tvClearCache.setText(currentSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null user leaves every field as the layout set it.
     */
    private void showUserInfo(UserInfo userInfo) {
      if (userInfo==null)return;
        Glide.with(this).load(Tool.isStringNull(userInfo.getHeadImg())).apply(getRequestOptions()).into(ivHead);
        tvNickname.setText(TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName());
        String sex = Tool.isStringNull(userInfo.getSex());
        // Code "1" shows male, "2" shows female, and any other value shows blank. These are the
        // same codes the sex dialog sends.
        tvSex.setText(sex.equals("1") ? "男" : (sex.equals("2") ? "女" : ""));
        tvBirthday.setText(TextUtils.isEmpty(userInfo.getBirthday()) ? "" : userInfo.getBirthday());
        tvBindPhone.setText(TextUtils.isEmpty(userInfo.getMobile()) ? "" : userInfo.getMobile());
        tvSettingPwd.setText(userInfo.isHasPaypw() ? "已设置" : "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the camera delegate first, and then to the base class.
        if (mCameraDelegate != null) {
            mCameraDelegate.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A toast is shown only when the response code is 200. Other codes are ignored here.
        LiveEventBus.get().with("/base-usercenter/authapi/v1.1/tokensdelete", HttpResponse.class).observe(this, httpResponse -> {
            if (httpResponse.getCode() == 200) {
                CommonToast.Companion.message("已退出登录");
            }
        });

        // A successful profile save marks `isUpdate` and reloads the user by id. With no session
        // user, nothing is reloaded.
        LiveEventBus.get().with("/trip-product/manage/userMember/add", HttpResponse.class).observe(this, httpResponse -> {
            if (httpResponse.getCode() == 200) {
                isUpdate = true;
                UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
                if (userInfo != null) {
                    mPresenter.queryUserInfo(Tool.isStringNull(userInfo.getId()));
                }
            }
        });

        LiveEventBus.get().with("/cloudfile/upload", HttpResponse.class).observe(this, httpResponse -> {
            // The loading dialog shown in `onTakePhotoFinish` is closed whatever the result.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (httpResponse.getCode() == 200) {
                UploadResponse uploadResponse = (UploadResponse) httpResponse.getData();
                if (uploadResponse != null) {
                    // The URL is the domain joined directly to the path, so a domain "D/" and a
                    // path "p.png" give "D/p.png". The URL is shown at once, stored on the session
                    // user and then sent as the new avatar.
                    String s = uploadResponse.getDomain() + uploadResponse.getPath();
                    Glide.with(this).load(s).apply(getRequestOptions()).into(ivHead);
                    UserInfo user = (UserInfo) SessionManager.getDefault().getUser();
                    user.setHeadImg(s);
                    SessionManager.getDefault().setUser(user);
                    // 修改头像
                    mPresenter.userMemberAdd("", -1, s, "");
                }
            } else {
                CommonToast.Companion.message(httpResponse.getMsg());
            }
        });

        // 昵称更新需求
        LiveEventBus.get().with("update_nickname", String.class).observe(this, s -> {
            // Updates the session copy and the label, but does not set `isUpdate`.
            UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
            userInfo.setNickName(s);
            SessionManager.getDefault().setUser(userInfo);
            tvNickname.setText(userInfo.getNickName());
        });

        // 手机号更新需求
        LiveEventBus.get().with("update_bind_phone", String.class).observe(this, s -> {
            // Marks `isUpdate` so that `finish` asks for a profile refresh.
            isUpdate = true;
            tvBindPhone.setText(s);
            UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
            userInfo.setMobile(s);
            SessionManager.getDefault().setUser(userInfo);
        });
    }

    @Override
    public void finish() {
        // The event is posted before the activity finishes, and only if something was saved.
        if (isUpdate) {
            LiveEventBus.get().with("go_to_update_user_info", Boolean.class).post(true);
        }
        super.finish();
    }

    @OnClick({R.id.rel_sex_select,
            R.id.rel_birthday,
            R.id.rel_yinshe,
            R.id.rel_about_us,
            R.id.rel_bind_phone,
            R.id.rel_nickname,
            R.id.rel_pwd_setting,
            R.id.rel_clear_cache,
            R.id.rel_head,
            R.id.tv_logout
    })
    public void onViewClick(View v) {
        Intent intent;
        // The about, bind-phone, nickname and password rows ignore fast repeat clicks. The
        // birthday row checks for them inside its picker callback instead.
        switch (v.getId()) {
            // 更换性别
            case R.id.rel_sex_select:
                SexSelectDialog sexSelectDialog = new SexSelectDialog(mContext);
                sexSelectDialog.setOnSexSelectListener(isMale -> {
                    // The label changes before the save is sent; 1 means male and 2 means female.
                    tvSex.setText(isMale ? "男" : "女");
                    // 性别修改
                    mPresenter.userMemberAdd("", isMale ? 1 : 2, "", "");
                });
                sexSelectDialog.show();
                break;
            case R.id.rel_about_us:// 关于
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", BaseConfig.URL_guanyu);
                intent.putExtra("title", "关于我们");
                mContext.startActivity(intent);
                break;

            // 绑定手机号
            case R.id.rel_bind_phone:
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                // Whether a phone is bound is read from the label. Non-empty text shows a toast to
                // contact support, and empty text opens the bind screen.
                String phone = tvBindPhone.getText().toString();
                if (ObjectUtils.isNotEmpty(phone)) {
                    CommonToast.Companion.message("换绑手机号请联系客服");
                } else {
                    startActivity(new Intent(mContext, BindPhoneActivity.class));
                }
                break;

            // 生日
            case R.id.rel_birthday:
                // The repeat-click guard sits in the picker callback, so it limits confirmations
                // rather than openings. The value sent is the date as formatted into the label.
                SelectTimeHelper selectTimeHelper = new SelectTimeHelper(this, (date, pickerView) -> {
                    if (Tool.isFastDoubleClick()) {
                        return;
                    }
                    tvBirthday.setText(DateUtil.fomatDate2String(date, "yyyy-MM-dd"));
                    // 生日修改
                    mPresenter.userMemberAdd("", -1, "", ViewTool.getViewText(tvBirthday));
                });
                selectTimeHelper.showYearMonthDayPicker(tvBirthday);
                break;
            case R.id.rel_nickname:
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                onMobClick("mine_name");
                intent = new Intent(mContext, NicknameSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_pwd_setting:
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                // A password can only be set once the phone label is non-empty.
                if (ObjectUtils.isEmpty(tvBindPhone.getText().toString())) {
                    CommonToast.Companion.message("请绑定手机号！");
                } else {
                    startActivity(new Intent(mContext, UpdatePasswordActivity.class));
                }
                break;

            // 清除缓存
            case R.id.rel_clear_cache:
                CommentDialog dialog = new CommentDialog(mContext);
                dialog.setTitle(R.string.do_clear_cache_title);
                dialog.setOnDialogFeedbackListener(new OnDialogFeedbackListener() {
                    @Override
                    public void onConfirm() {
                        LocalCacheHelper.INSTANCE.clearAllFileCache(mContext);
                        // The label is set to "0M" directly, without measuring the cache again.
                        tvClearCache.setText("0M");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.rel_yinshe:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "用户隐私政策");
                intent.putExtra("url", BaseConfig.URL_yinshi);
                startActivity(intent);
                break;

            case R.id.rel_head:// 更新头像
                onMobClick("mine_head");
                if (mCameraDelegate != null) {
                    mCameraDelegate.start();
                }
                break;

            case R.id.tv_logout:// 退出登录
                logout();
                break;
        }
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(new LoginModel(), this);
    }

    /**
     * 退出登录
     */
    private void logout() {
        CommentDialog logoutDialog = new CommentDialog(mContext);
        logoutDialog.setTitle(R.string.do_logout_title);
        logoutDialog.setOnDialogFeedbackListener(new OnDialogFeedbackListener() {
            @Override
            public void onConfirm() {
                // The token deletion is requested, then the login screen is opened with 1. After
                // that, every activity except LoginActivity is finished, and that includes this
                // one.
                mPresenter.deleteToken();
                logoutDialog.dismiss();
                LoginActivity.open(SettingActivity.this, 1);
                AppManager.getAppManager().finishAllExceptActivityClass(LoginActivity.class);
            }

            @Override
            public void onCancel() {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }

    @Override
    public void onTakePhotoFinish(File file) {
        // A null or empty file is ignored. The loading dialog opened here is closed by the upload
        // observer.
        if (file != null && file.length() > 0) {
            if (mLoadingDialog != null) {
                mLoadingDialog.setMessage("正在上传图片");
                mLoadingDialog.show();
            }
            mPresenter.uploadFile(file);
        }

    }

    @Override
    public void onOpenPictureSelector() {
        // Opens the gallery for images only, in four columns, with the camera tile off, and
        // returns under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(1)
                .isCamera(false)
                .forResult(188);
    }

    @Override
    public void onPictureSelector(List<LocalMedia> selectList) {
        // Only the first selected item is used, through its path.
        if (selectList != null && selectList.size() > 0) {
            // 获取文件
            onTakePhotoFinish(new File(selectList.get(0).getPath()));
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }
}
