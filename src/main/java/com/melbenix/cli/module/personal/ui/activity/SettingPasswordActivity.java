/*
 * Shows the set-password screen with a title and a grey, unclickable confirm label; it has no
 * presenter, loads no data and wires no events, so nothing in this class makes confirm clickable.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.BasePresenter;

public class SettingPasswordActivity extends BaseActivity {
    /**
     * Assigned by SettingPasswordActivity_ViewBinding from the et_new_pwd view.
     */
    EditText etNewPwd;
    @Override
    public BasePresenter initPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_setting_password;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setLeftTitleText(R.string.setting_pwd_title);
        setTvRightTitle(getString(R.string.confirm), ContextCompat.getColor(mContext, R.color.color_cccccc));
        getTvRightTitle().setClickable(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(@Nullable Bundle savedInstanceState) {
    }
}
