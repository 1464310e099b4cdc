/*
 * Builds the messaging tab. A header row opens a customer-service popup offering online IM chat,
 * WeChat consultation or a phone call. A second row summarises the latest interactive message, and
 * a container hosts the IM kit's conversation list. onCreateView binds the views and sets
 * isCreate, and only after that do onResume and lazyLoad run initImUserId. That method reads the
 * stored user and either hides the message row and list for a logged-out user, or fetches the
 * message summary and logs into the IM kit. The mIMKit it sets is what the online-service option
 * later uses to open a chat.
 */
package com.melbenix.client.application.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.InteractiveInfoListActivity;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.message.MessageModel;
import com.melbenix.client.application.modles.mymanage.User2;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.ConnectServerPopup;
import com.melbenix.client.application.views.popwindow.WeChatConsultPopup;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class ChatFragment extends LazyFragment {

    /**
     * Passed as the second argument of EServiceContact, with the service-center name, when the
     * online customer-service chat is opened.
     */
    public static final int CHAT_ID = 162545838;
    /**
     * Assigned only in initImUserId. It stays null until a logged-in user has been processed
     * there, and the online-service handler reads it.
     */
    YWIMKit mIMKit;
    private FrameLayout conversationlist;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTime;
    private ImageView mImgInfoType;
    private RelativeLayout mRalInteractiveInfo;
    /**
     * Becomes true once onCreateView has bound the views. onResume and lazyLoad check it so
     * initImUserId never runs against unbound view fields.
     */
    private boolean isCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives bus events for
        // its whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_list, container, false);
        initViews(view);
        isCreate = true;
        return view;
    }

    private void initViews(View view) {
        FrameLayout frame_info_select = (FrameLayout) view.findViewById(R.id.fram_info_select);
        conversationlist = (FrameLayout) view.findViewById(R.id.conversationlist);
        mTvTitle = (TextView) view.findViewById(R.id.tv_info_typename);
        mTvContent = (TextView) view.findViewById(R.id.tv_info_desc);
        mTvTime = (TextView) view.findViewById(R.id.tv_info_time);
        mImgInfoType = (ImageView) view.findViewById(R.id.img_info_type);

        // The conversation list starts hidden; initImUserId shows it only for a logged-in user.
        conversationlist.setVisibility(View.GONE);

        frame_info_select.setOnClickListener(v -> {

            // 弹出底部的弹框（客服方式 电话客服 微信客服 在线客服）
            ConnectServerPopup connectServerPopup = new ConnectServerPopup(context);
            connectServerPopup.showPopupWindow();

            // 启动控制底部弹窗相应区域事件
            connectServerPopup.setOnServerClick(new ConnectServerPopup.OnServerClick() {

                @Override
                public void connOnlineContact() {//在线客服
                    // Three outcomes: a logged-out user gets a login prompt whose action opens the
                    // login screen; a logged-in user with a kit opens the service chat; a
                    // logged-in user whose mIMKit is still null gets nothing.
                    if (ChatFragment.this.mIMKit == null) {
                        if (!ChenApplication.getInstance().isLogin()) {
                            ((BaseActivity) getActivity()).showSimpleWran("请先登录",
                                    view -> LoginAndCodeActivity.lunchActivity(getMyActivity(), false));
                        }
                    } else {
                        if (!ChenApplication.getInstance().isLogin()) {
                            ((BaseActivity) getActivity()).showSimpleWran("请先登录",
                                    view -> LoginAndCodeActivity.lunchActivity(getMyActivity(), false));
                        } else {
                            // 启动阿里百川客户对话（人工客服）
                            EServiceContact contact = new EServiceContact("示例客服中心", CHAT_ID);
                            // The intent comes from the kit that initImUserId created for the
                            // current user's IM id.
                            Intent intent = mIMKit.getChattingActivityIntent(contact);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void connWeChatConsult() {//微信客服

                    // 弹出底部的微信客服弹框
                    WeChatConsultPopup weChatConsultPopup = new WeChatConsultPopup(ChatFragment.this.context);
                    weChatConsultPopup.showPopupWindow();

                }

                @Override
                public void connPhoneService() {//电话客服

                    // Phone support goes straight to callIn, with no login check.
                    callIn();
                }
            });
        });

        mRalInteractiveInfo = (RelativeLayout) view.findViewById(R.id.ral_interactive_info);
        mRalInteractiveInfo.setOnClickListener(v -> {
            // A logged-out tap also clears the stored user info before opening the login screen.
            if (!ChenApplication.getInstance().isLogin()) {
                ChenApplication.getInstance().clearUserInfo();
                LoginAndCodeActivity.lunchActivity(getActivity(), false);
            } else {
                InteractiveInfoListActivity.launch(context);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCreate) {
            initImUserId();
        }
    }

    private void initImUserId() { // 初始化IMUserId

        // Read before the login check. For a logged-in user whose stored info is null, the
        // getImUserId call below throws inside the try and is only printed, so no IM login
        // happens.
        User2 userInfo = PreferenceUtil.getUserInfo();
        if (!ChenApplication.getInstance().isLogin()) {
            // Both areas are hidden for a logged-out user, while mIMKit keeps any earlier value.
            mRalInteractiveInfo.setVisibility(View.GONE);
            conversationlist.setVisibility(View.GONE);
        } else {
            BaseRequestNew build = CreateBaseRequest.getMessageRequest("getMessageIndex", new HashMap<>());
            // The request runs asynchronously and its subscription is kept in mScription. The row
            // is filled and shown only when the response carries a last notice message; otherwise
            // it keeps its previous text and visibility.
            mScription.add(getApiService().getMessageIndex(build).compose(RxTransformerHelper.applySchedulerResult(getContext())).subscribe((MessageModel messageModel) -> {
                if (messageModel != null && messageModel.getNoticeMsg() != null && messageModel.getNoticeMsg().getLastMsg() != null) {
                    mTvTitle.setText("互动消息");
                    // Concatenating with an empty string turns a null title into the text null
                    // instead of passing null to setText.
                    mTvContent.setText("" + messageModel.getNoticeMsg().getLastMsg().getTitle());
                    mTvTime.setText(messageModel.getNoticeMsg().getLastMsg().getSentTime());
                    mRalInteractiveInfo.setVisibility(View.VISIBLE);
                }
            }));

            // 百川客服
            conversationlist.setVisibility(View.VISIBLE);
            try {
                // A kit is fetched for the user's IM id each time this runs, replacing the
                // previous mIMKit.
                mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userInfo.getImUserId(), "YOUR_BAICHUAN_APP_KEY");
                IYWLoginService loginService = mIMKit.getLoginService();
                YWLoginParam loginParam = YWLoginParam.createLoginParam(userInfo.getImUserId(), userInfo.getImPassword());
                // Login is asynchronous: this method returns before onSuccess or onError runs, and
                // the conversation list is attached only from onSuccess.
                loginService.login(loginParam, new IWxCallback() {

                    @Override
                    public void onSuccess(Object... arg0) {

                        // Runs only after a successful IM login: the kit's conversation list
                        // replaces whatever the container holds, so each resume shows one list.
                        // A login that ends after this fragment has left adds nothing.
                        if (!isAdded()) {
                            return;
                        }
                        Fragment conversationFragment = mIMKit.getConversationFragment();
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.conversationlist, conversationFragment).commit();
                    }

                    @Override
                    public void onProgress(int arg0) {

                    }

                    @Override
                    public void onError(int errCode, String description) {
                        //如果登录失败，errCode为错误码,description是错误的具体描述信息
                        Log.i("info", "errCode:" + errCode + "desc:" + description);
                    }
                });

            } catch (Exception e) {
                // Any exception from kit creation or login setup, including a null stored user, is
                // printed and swallowed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 懒加载
     * 此处主要用于数据加载
     */
    @Override
    protected void lazyLoad() {
        // Same guard as onResume, so a lazy load that arrives before the view exists is skipped
        // rather than touching null views.
        if (isCreate) {
            initImUserId();
        }
    }

    /**
     * Nothing is released when the fragment becomes invisible; the views and IM state remain.
     */
    @Override
    protected void onInvisible() {

    }

}
