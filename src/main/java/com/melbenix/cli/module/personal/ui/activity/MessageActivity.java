package com.melbenix.cli.module.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.model.ConnectInfo;
import com.melbenix.cli.module.model.MsgHomeInfo;
import com.melbenix.cli.module.personal.model.MessageModel;
import com.melbenix.cli.module.personal.presenter.MessagePresenter;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter> {
    @BindView(R.id.rel_msg_order)
    RelativeLayout relMsgOrder;
    @BindView(R.id.rel_msg_activity)
    RelativeLayout relMsgActivity;
    @BindView(R.id.rel_msg_sys)
    RelativeLayout relMsgSys;
    @BindView(R.id.orderMsgNum)
    TextView orderMsgNum;
    @BindView(R.id.activityMsgNum)
    TextView activityMsgNum;
    @BindView(R.id.sysMsgNum)
    TextView sysMsgNum;

    @Override
    public int providerLayout(Bundle savedBundle) {
        return R.layout.activity_message;
    }


    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter(new MessageModel(), this);
    }

    @Override
    public void reSetImmersionBar(View mTopView) {
        ImmersionBar.with(this)
                .titleBarMarginTop(mTopView)
                .navigationBarEnable(false)
                .statusBarColor(R.color.color_ff4a17)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initData(Bundle savedBundle) {
    }


    @Override
    public void initView(Bundle savedBundle) {
        PermissionUtils.permission(PermissionConstants.LOCATION, PermissionConstants.MICROPHONE)
                .request();
        setTopLayoutVisible(true, false);
        setLeftTitleText(getString(R.string.message), ContextCompat.getColor(mContext, R.color.white));
        getIvBack().setImageResource(R.mipmap.back_icon_white);
        getTopView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ff4a17));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getMessageQueryIndex();
    }


    @Override
    public void initEvent(Bundle savedBundle) {
        LiveEventBus.get().with("/base-msgcenter/msgapi/messages/app/query/index", HttpResponse.class).observe(this, o -> {
            HttpResponse<MsgHomeInfo> httpResponse = (HttpResponse<MsgHomeInfo>) o;
            if (httpResponse.getCode() == 200) {
                MsgHomeInfo datas = httpResponse.getData();
                if (ObjectUtils.isNotEmpty(datas.getOrderMsg()) && datas.getOrderMsg().getUnreadNum() > 0) {
                    orderMsgNum.setVisibility(View.VISIBLE);
                    orderMsgNum.setText(datas.getOrderMsg().getUnreadNum() + "");
                } else {
                    orderMsgNum.setVisibility(View.GONE);
                }
                if (ObjectUtils.isNotEmpty(datas.getActivityMsg()) && datas.getActivityMsg().getUnreadNum() > 0) {
                    activityMsgNum.setVisibility(View.VISIBLE);
                    activityMsgNum.setText(datas.getActivityMsg().getUnreadNum() + "");
                } else {
                    activityMsgNum.setVisibility(View.GONE);
                }
                if (ObjectUtils.isNotEmpty(datas.getNoticeMsg()) && datas.getNoticeMsg().getUnreadNum() > 0) {
                    sysMsgNum.setVisibility(View.VISIBLE);
                    sysMsgNum.setText(datas.getNoticeMsg().getUnreadNum() + "");
                } else {
                    sysMsgNum.setVisibility(View.GONE);
                }
            }
        });
        relMsgOrder.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            startActivity(new Intent(mContext, MessageOrderNotificationActivity.class));
        });
        relMsgActivity.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            startActivity(new Intent(mContext, MessageActivityActivity.class));
        });
        relMsgSys.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            startActivity(new Intent(mContext, MessageSysActivity.class));
        });
    }

    public void getConnectInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", ((UserInfo) SessionManager.getDefault().getUser()).getId());
        TokenInfo tokens = (TokenInfo) SessionManager.getDefault().getUserToken();
        String token = tokens == null ? "" : tokens.getAccessToken();
        Http.create(ApiService.class)
                .getConnectList(token, params).compose(Http.process(false))
                .subscribe(new HttpResponseObserver<List<ConnectInfo>>() {
                    @Override
                    protected void onSuccess(List<ConnectInfo> connectInfos) {
                        Log.d("Nimhttp", "开始获取nim");
                        super.onSuccess(connectInfos);
                        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                            @Override
                            public void onException(Throwable exception) {
                                super.onException(exception);
                                Log.d("Nimhttp", "获取聊天列表失败");

                            }

                            @Override
                            public void onFailed(int code) {
                                super.onFailed(code);
                                Log.d("Nimhttp", "获取聊天列表失败 code " + code);
                            }

                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                                if (ObjectUtils.isEmpty(recents) || ObjectUtils.isEmpty(connectInfos)) {
                                    return;
                                }
                                Log.d("Nimhttp", "获取聊天列表成功 size " + recents.size());
                                List<RecentContact> newStringList = new ArrayList<>();
                                // 收集与接口返回联系人 id 匹配的最近会话
                                for (int i = 0; i < recents.size(); i++) {
                                    Log.d("Nimhttp", "联系人 " + recents.get(i).getFromNick() + " 联系人id：" + recents.get(i).getContactId());
                                    for (int j = 0; j < connectInfos.size(); j++) {
                                        Log.d("Nimhttp", "接口id" + connectInfos.get(j).getPersonId());
                                        if (recents.get(i).getContactId().equals(connectInfos.get(j).getPersonId())) {
                                            newStringList.add(recents.get(i));
                                            i++;
                                            if (i == recents.size()) {
                                                break;
                                            }
                                            j = 0;
                                        }

                                    }
                                }
                            }
                        });

                    }
                });
    }
}
