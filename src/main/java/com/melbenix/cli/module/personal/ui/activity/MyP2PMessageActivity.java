package com.melbenix.cli.module.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.EmptyPresenter;

/**
 * 单聊
 * <p>
 * The one-to-one chat with a driver or the service desk. The IM service (NIM) is not available
 * in this build, so the screen shows who the conversation is with and an empty message list; the
 * session customization and the anchor message have nothing to act on.
 */
public class MyP2PMessageActivity extends BaseActivity<EmptyPresenter> {

    /**
     * @param contactId     the account of the conversation partner
     * @param customization the chat screen customization
     * @param anchor        the message to open the history at, or null for the latest
     * @param title         the name shown for the partner; empty shows the account
     * @param clearTop      reuse an open chat screen instead of stacking a new one
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor, String title, boolean clearTop) {
        Intent intent = new Intent(context, MyP2PMessageActivity.class);
        intent.putExtra("account", contactId);
        intent.putExtra("title", title);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_p2p_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String account = getIntent().getStringExtra("account");
        String title = getIntent().getStringExtra("title");
        setLeftTitleText(TextUtils.isEmpty(title) ? account : title);
        TextView tvAccount = findViewById(R.id.tv_p2p_account);
        tvAccount.setText(account);
        RecyclerView rvMessage = findViewById(R.id.rv_p2p_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // No message history can be loaded without the IM service; the list stays empty.
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }
}
