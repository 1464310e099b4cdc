/*
 * Lets the signed-in user edit their nickname. The field is prefilled from the session user and
 * capped by a length filter that counts ASCII characters as 1 and all others as 2, up to 16. The
 * confirm title button stays grey and unclickable while the field is empty. Tapping it sends the
 * text through the presenter's userMemberAdd. The reply comes back on a LiveEventBus channel
 * watched in initData: code 200 shows a toast, broadcasts the new name on "update_nickname" and
 * closes the page; any other code toasts the server message.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ObjectUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

import butterknife.BindView;

/**
 * 标题：昵称设置页
 */
public class NicknameSettingActivity extends BaseActivity<LoginPresenter> {

    /**
     * Filled in by the view binding before initView runs, so it is non-null inside the lifecycle
     * callbacks.
     */
    @BindView(R.id.et_nickname)
    EditText etNickname;

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_nickname_setting;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(new LoginModel(), this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText(R.string.nickname_setting_title);
        // The confirm button starts grey because nothing has been checked yet; the debounced text
        // watcher in initEvent recolours it.
        setTvRightTitle(getString(R.string.confirm), ContextCompat.getColor(mContext, R.color.color_cccccc));
        getTvRightTitle().setClickable(false);
        UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
        etNickname.setFilters(new InputFilter[]{filter});
        // The filter is installed first, so setText also runs the prefilled name through the
        // 16-unit limit; a null or empty name becomes an empty field.
        etNickname.setText(ObjectUtils.isEmpty(userInfo.getName()) ? "" : userInfo.getName());

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observing with this activity as lifecycle owner ties the listener to the page, so
        // replies are not handled after it is destroyed.
        LiveEventBus.get().with("/trip-product/manage/userMember/add", HttpResponse.class).observe(this, httpResponse -> {
            if (httpResponse.getCode() == 200) {
                CommonToast.Companion.message(R.string.update_success);
                // The new name is posted before finish so that other screens listening on
                // "update_nickname" can refresh it.
                LiveEventBus.get().with("update_nickname", String.class).post(ViewTool.getViewText(etNickname));
                finish();
            } else {
                CommonToast.Companion.message(httpResponse.getMsg());
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initEvent(Bundle savedInstanceState) {

        // The 100 ms debounce on the main thread lets rapid keystrokes settle before the button
        // state flips, and the toggle keeps empty input from being submitted.
        RxTextView.textChangeEvents(etNickname).debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(it -> {
            if (TextUtils.isEmpty(it.text().toString())) {
                getTvRightTitle().setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
                getTvRightTitle().setClickable(false);
            } else {
                getTvRightTitle().setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4a17));
                getTvRightTitle().setClickable(true);
            }
        });

        getTvRightTitle().setOnClickListener(view -> {
            // Repeated taps in quick succession are dropped so the request is not sent twice.
            if (Tool.isFastDoubleClick())
                return;
            // Only the nickname changes here; the other three arguments are passed as fixed
            // values.
            mPresenter.userMemberAdd(ViewTool.getViewText(etNickname), -1, "", "");
        });
    }

    /**
     * 限制字符的长度,包含中文截取时候的长度
     */
    private InputFilter filter = new InputFilter() {
        // Each ASCII character (below 128) costs 1 unit and any other character costs 2, so 16
        // units allow 16 ASCII or 8 Chinese characters.
        final int maxLen = 16;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            int dindex = 0;
            int count = 0;

            // Scans the whole existing text, not only the part outside dstart..dend, and stops
            // early once the total passes the limit.
            while (count <= maxLen && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            if (count > maxLen) {
                // If the existing text alone is over the limit, the text returned is the existing
                // text's prefix up to, but not including, the character that crossed it.
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            // Adds the inserted characters one at a time onto the existing count.
            while (count <= maxLen && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > maxLen) {
                // Drops the character that pushed the count past the limit. With 15 ASCII already
                // typed and "ab" pasted, "a" makes 16 and "b" makes 17, so only "a" is kept. A
                // single Chinese character would make 17, so nothing is kept.
                sindex--;
            }
            return source.subSequence(0, sindex);
        }


    };

}
