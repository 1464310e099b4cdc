/*
 * Drives the personal-center screen: it reads the signed-in user from the session manager, asks
 * the presenter to reload that user's profile, and repaints avatar, name, order badges and coupon
 * summaries. initView, onResume and the refresh event call queryUserInfo; a response posted under
 * the queryUserInfo event key sets or clears Constants.canRequireMessage and, on code 200, calls
 * setUserInfo, which in turn schedules the unread-message request. Click handlers put a login
 * check and a fast-double-click guard in front of the matching screen. A QR scan comes back
 * through onActivityResult with request code 111, and coupon payloads go to the CouponHelp created
 * in initEvent.
 */
package com.melbenix.cli.module.personal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.rae.swift.session.SessionManager;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.constants.Constants;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.login.model.LoginModel;
import com.melbenix.cli.module.login.presenter.LoginPresenter;
import com.melbenix.cli.module.order.activity.MyOrderActivity;
import com.melbenix.cli.module.personal.coupon.CouponHelp;
import com.melbenix.cli.module.personal.coupon.CouponListActivity;
import com.melbenix.cli.module.personal.ui.activity.FeedbackActivity;
import com.melbenix.cli.module.personal.ui.activity.MessageActivity;
import com.melbenix.cli.module.personal.ui.activity.SettingActivity;
import com.melbenix.cli.module.qianbao.QianBaoActivity;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.ShareUtils;
import com.melbenix.cli.utils.StatusBarUtil;
import com.melbenix.cli.utils.Tool;

import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MyFragment extends BaseFragment<LoginPresenter> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.rl_pay_msg)
    TextView rlPay_msg;
    @BindView(R.id.rl_confirm_msg)
    TextView rlConfirm_msg;
    @BindView(R.id.rl_destination_msg)
    TextView rlDestination_msg;
    @BindView(R.id.rl_appraise_msg)
    TextView rlAppraise_msg;
    @BindView(R.id.fake_iv_setting)
    ImageView fakeIvSetting; //设置
    @BindView(R.id.fake_iv_message)
    ImageView fakeIvMessage; //消息
    @BindView(R.id.msgNum)
    TextView msgNum;
    @BindView(R.id.rl_my_order)
    View rlMyOrder;
    @BindView(R.id.rl_pay)
    LinearLayout rlPay;
    @BindView(R.id.rl_confirm)
    LinearLayout rlConfirm;
    @BindView(R.id.rl_destination)
    LinearLayout rlDestination;
    @BindView(R.id.rl_appraise)
    LinearLayout rlAppraise;
    @BindView(R.id.saoyisao)
    View saoyisao;
    @BindView(R.id.msgNum_layout)
    View msgNum_layout;
    @BindView(R.id.banner_top_padding)
    View bannerTopPadding;
    @BindView(R.id.coupon1)
    View coupon1;
    @BindView(R.id.coupon_type1)
    TextView coupon_type1;
    @BindView(R.id.coupon_type2)
    TextView coupon_type2;
    @BindView(R.id.toolbar)
    View toolbar;

    /**
     * Created in initEvent; onActivityResult hands scanned coupon codes to it, so it must exist
     * before a scan result arrives.
     */
    private CouponHelp couponHelp;

    /**
     * 创建一个带空参数Bundle的fragment
     *
     * @return MyFragment
     */
    public static MyFragment newInstance() {
        // Sets an empty Bundle, so the fragment has arguments even though it reads no keys from
        // them.
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int providerLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public LoginPresenter initPresenter() {
        // The presenter gets a fresh LoginModel and this fragment; initView, onResume and the
        // refresh observer all call queryUserInfo through it.
        return new LoginPresenter(new LoginModel(), this);
    }

    @Override
    protected void reSetImmersionBar(View rootView) {
    }

    @Override
    public void initView() {
        StatusBarUtil.setPaddingSmart(getContext(), bannerTopPadding);
        StatusBarUtil.setPaddingSmart(getContext(), toolbar);

        UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
        // A logged-in user gets a server refresh, and the screen is repainted when the reply event
        // arrives. With no user, setUserInfo runs at once, shows the not-logged-in title and
        // returns before it touches badges or coupons.
        if (userInfo != null) {
            mPresenter.queryUserInfo(Tool.isStringNull(userInfo.getId()));
        } else {
            setUserInfo();
        }
        // The cached avatar is shown straight away, before the network reply. An empty string
        // stands for a logged-out user.
        setIvHead(userInfo == null ? "" :
                userInfo.getHeadImg());
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
        // The profile is fetched again on each return to the screen, so order counts stay current.
        // The call is skipped while no presenter exists.
        if (userInfo != null && mPresenter != null) {
            mPresenter.queryUserInfo(Tool.isStringNull(userInfo.getId()));
        }
    }


    /**
     * Holds the last URL handed to Glide. It starts empty and lets repeated profile refreshes skip
     * reloading the same avatar.
     */
    private String oldHead = "";

    private void setIvHead(String headUrl) {
        // A null URL does nothing. An empty URL always reloads, because the equality test only
        // runs for non-empty values, so the default_author_pic placeholder and error image show.
        // When "a.jpg" is passed twice, the second call returns early.
        if (headUrl == null) {
            return;
        }
        if (!TextUtils.isEmpty(headUrl) && headUrl.equals(oldHead)) {
            return;
        }
        LogUtils.d("head url " + headUrl + "\n oldUrl:" + oldHead);
        oldHead = headUrl;
        Glide.with(this).load(Tool.isStringNull(headUrl))
                .apply(new RequestOptions()
                        .error(R.mipmap.default_author_pic)
                        .placeholder(R.mipmap.default_author_pic)
                        .priority(Priority.HIGH)
                ).into(ivHead);
    }

    @Override
    public void refreshData(Bundle bundle) { }

    /**
     * The name rule is: no user gives un_login_title; a user with an empty name shows the account;
     * otherwise the name is shown. After that come badges, coupon texts and the optional
     * unread-count request.
     */
    public void setUserInfo() {
        UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
        setIvHead(userInfo == null ? "" :
                userInfo.getHeadImg());
        tvName.setText(
                userInfo == null ? getString(R.string.un_login_title) :
                        TextUtils.isEmpty(userInfo.getName()) ?
                                Tool.isStringNull(userInfo.getAccount()) :
                                userInfo.getName());
        if (userInfo == null) {
            return;
        }
        // The four badges map, in order, to the waiting-payment, to-be-confirmed, waiting-travel
        // and done counts.
        setMsgNum(rlPay_msg, userInfo, userInfo.getWaitPayCount());
        setMsgNum(rlConfirm_msg, userInfo, userInfo.getToBeConfirmCount());
        setMsgNum(rlDestination_msg, userInfo, userInfo.getWaitTravelCount());
        setMsgNum(rlAppraise_msg, userInfo, userInfo.getDone());
        //优惠券
        if (userInfo.getCoupon().amount > 0) {
            // A positive coupon amount is shown as an available sum; zero or less shows the "none
            // available" text.
            coupon_type1.setText("可用" + DoubleUtils.compareNumber(userInfo.getCoupon().amount) + "元");
        } else {
            coupon_type1.setText("暂无可用");
        }
        if (userInfo.getCoupon().discount > 0) {
            // The discount is divided by ten and formatted to one decimal place; for example, 85
            // becomes 8.5 before the "折" suffix is added.
            coupon_type2.setText("最低" + DoubleUtils.compareNumber(userInfo.getCoupon().discount / 10.0, 1) + "折");
        } else {
            coupon_type2.setText("暂无可用");
        }

        // This runs only while canRequireMessage is true, which the profile-reply observer sets on
        // code 200 and clears on 421. After 1500 ms on tvName's handler, the token is read when
        // the runnable runs, not when it is scheduled.
        if (Constants.canRequireMessage)
            tvName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUnreadMsgCount((TokenInfo) SessionManager.getDefault().getUserToken());
                }
            }, 1500);

    }

    /**
     * 显示订单角标数量，超过99显示99+，无数量时隐藏
     */
    private void setMsgNum(TextView textView, UserInfo userInfo, int num) {
        // Counts above 99 show "99+". Counts from 1 to 9 are padded with spaces, so 7 shows " 7 ",
        // and 10 to 99 are shown plain. Zero, negative counts or a null user hide the badge.
        if (userInfo != null && num > 0) {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (num > 99) {
                textView.setText("99+");
            } else if (num < 10) {
                textView.setText(" " + num + " ");
            } else {
                textView.setText(num + "");
            }
            textView.setLayoutParams(layoutParams);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All three observers are bound to this fragment's lifecycle through observe(this).
        // LOGIN_TO_REFRESH repaints from the session user without a network call.
        LiveEventBus.get().with("LOGIN_TO_REFRESH", Boolean.class)
                .observe(this, aBoolean -> setUserInfo());
        LiveEventBus.get().with("/trip-product/manage/userMember/queryUserInfo", HttpResponse.class)
                .observe(this, baseRes -> {
                    // Code 200 turns unread-message requests on and repaints. Code 421 turns them
                    // off without repainting. Any other code leaves both the flag and the screen
                    // as they are.
                    if (baseRes.getCode() == 200) {
                        Constants.canRequireMessage = true;
                        setUserInfo();
                    }else if (baseRes.getCode() == 421){
                        Constants.canRequireMessage = false;
                    }

                });
        // This asks for a fresh profile only when a session user exists; otherwise the event is
        // ignored.
        LiveEventBus.get().with("go_to_update_user_info", Boolean.class)
                .observe(this, aBoolean -> {
                    UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
                    if (userInfo != null) {
                        mPresenter.queryUserInfo(Tool.isStringNull(userInfo.getId()));
                    }
                });
    }

    /**
     * Login is judged by whether a token exists, not by the user object.
     */
    public boolean checkLogin() {
        return (TokenInfo) SessionManager.getDefault().getUserToken() != null;
    }

    /**
     * Returns true after opening the login screen (request code 1) so callers stop. Returns false
     * when a token exists.
     */
    public boolean goLogin() {
        if (!checkLogin()) {
            LoginActivity.open(getActivity(), 1);
            return true;
        }
        return false;
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Here the double-click guard runs before the login check. The order handlers below check
        // login first, so the login screen still opens on a rapid second tap.
        fakeIvSetting.setOnClickListener(view -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            if (goLogin()) return;
            onMobClick("mine_setting");
            startActivity(new Intent(mContext, SettingActivity.class));
        });

        fakeIvMessage.setOnClickListener(view -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("mine_message");
            // This entry checks the session user rather than the token that goLogin uses.
            if (SessionManager.getDefault().getUser() != null) {
                Intent intent = new Intent(mContext, MessageActivity.class);
                startActivity(intent);
            } else {
                LoginActivity.open(getActivity(), 1);
            }
        });
        rlMyOrder.setOnClickListener(view -> {
            if (goLogin()) return;
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("mine_order_all");
            // The numbers 0 to 4 select the order list tab; the analytics keys pair them with all,
            // unpaid, unconfirmed, unused and unevaluated.
            MyOrderActivity.jump2MyOrder(mContext, 0);
        });
        rlPay.setOnClickListener(view -> {
            if (goLogin()) return;
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("mine_order_unpaid");
            MyOrderActivity.jump2MyOrder(mContext, 1);
        });
        rlConfirm.setOnClickListener(view -> {
            if (goLogin()) return;
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("mine_order_unconfirmed");
            MyOrderActivity.jump2MyOrder(mContext, 2);
        });
        rlDestination.setOnClickListener(view -> {
            if (goLogin()) return;
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("mine_order_unused");
            MyOrderActivity.jump2MyOrder(mContext, 3);
        });
        rlAppraise.setOnClickListener(view -> {
            if (goLogin()) return;
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("mine_order_unevaluated");
            MyOrderActivity.jump2MyOrder(mContext, 4);
        });
        rlAppraise.setOnClickListener(view -> {
            if (goLogin()) return;
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("mine_order_unevaluated");
            MyOrderActivity.jump2MyOrder(mContext, 4);
        });

        saoyisao.setOnClickListener(view -> {
            if (goLogin()) return;
            if (Tool.isFastDoubleClick()) {
                return;
            }
            onMobClick("me_saoyisao");
            // Request code 111 is the one onActivityResult matches for scan results.
            startActivityForResult(new Intent(getContext(), CaptureActivity.class), 111);
        });

        coupon1.setOnClickListener(view -> {
            if (goLogin()) return;
            if (Tool.isFastDoubleClick()) {
                return;
            }
            CouponListActivity.open(mContext);
        });

        // The helper is built with the host activity and false, and its see listener opens the
        // coupon list.
        couponHelp = new CouponHelp(getActivity(), false);
        couponHelp.setSeeListen(view -> CouponListActivity.open(mContext));
        initShare();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or missing extras are ignored silently. A result type of 1 with text
        // "CouponReceive:ABC" passes "ABC" and true to addCoupon, while other text shows the
        // unrecognized-code toast. Type 2 logs and shows the same toast, and any other type does
        // nothing.
        if (requestCode == 111) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // result_type: 1 解析成功, 2 解析失败
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                if (result.startsWith("CouponReceive:")) {
                    couponHelp.addCoupon(result.substring("CouponReceive:".length()), true);
                } else {
                    CommonToast.Companion.message("无法识别此二维码");
                }
            } else if (bundle.getInt("result_type") == 2) {
                LogUtil.e("twocode", "解析二维码失败:");
                CommonToast.Companion.message("无法识别此二维码");
            }
        }
    }

    /**
     * 各种点击
     */
    @OnClick({R.id.iv_head, R.id.tv_name, R.id.my_share, R.id.my_kefu, R.id.my_msg, R.id.my_price})
    public void onViewClick(View view) {
        // The share case shows the popup built in initShare, so initEvent must already have run.
        // Tapping the name or avatar calls goToLogin, which does nothing for a logged-in user.
        switch (view.getId()) {
            case R.id.my_share:
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                share_bottom.show();
                break;
            case R.id.tv_name:
            case R.id.iv_head:
                goToLogin();
                break;
            case R.id.my_price:
                if (goLogin()) return;
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                QianBaoActivity.open(mContext);
                break;
            case R.id.my_kefu:
                if (goLogin()) return;
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                onMobClick("mine_service");
                NimHelper.gotoKeFu(mContext, null, "个人中心");
                break;
            case R.id.my_msg:
                //意见反馈
                if (goLogin()) return;
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                onMobClick("mine_feedback");
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
        }
    }

    /**
     * Only opens login when no token exists. There is no else branch, so a logged-in tap has no
     * effect.
     */
    public void goToLogin() {
        if (Tool.isFastDoubleClick()) {
            return;
        }
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        if (tokenInfo == null) {
            LoginActivity.open(getActivity(), 1);
        }
    }


    private void getUnreadMsgCount(TokenInfo tokenInfo) {
        UserInfo userInfo = (UserInfo) SessionManager.getDefault().getUser();
        // Returns early when either the token or the session user is empty. Otherwise it sends the
        // access token and an appId map.
        if (ObjectUtils.isEmpty(tokenInfo) || ObjectUtils.isEmpty(userInfo)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", "YOUR_APP_ID");
        Http.create(ApiService.class)
                .getUnreadMsgCount(tokenInfo.getAccessToken(), map)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<String>() {
                    @Override
                    protected void onSuccess(String t) {
                        // An empty reply or "0" hides the badge. Any other value is parsed as an
                        // integer.
                        if (ObjectUtils.isNotEmpty(t) && !t.equals("0")) {
                            ViewGroup.LayoutParams layoutParams = msgNum.getLayoutParams();
                            int dp5Px = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                            int dp8Px = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
                            int dp3Px = mContext.getResources().getDimensionPixelSize(R.dimen.dp_3);
                            int res = R.drawable.bg_circle_msg1;
                            int size = ViewGroup.LayoutParams.WRAP_CONTENT;
                            int msgNum1 = Integer.parseInt(t);
                            // 负数只显示一个小圆点
                            if (msgNum1 < 0) {
                                res = R.drawable.bg_circle_msg3;
                                size = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
                                msgNum.setText("");
                                msgNum_layout.setPadding(0, dp5Px, dp8Px, 0);
                            } else {
                                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                if (msgNum1 > 99) {
                                    msgNum.setText("99+");
                                } else if (msgNum1 < 10) {
                                    msgNum.setText(" " + msgNum1 + " ");
                                } else {
                                    msgNum.setText(msgNum1 + "");
                                }
                                msgNum_layout.setPadding(0, dp3Px, dp5Px, 0);
                            }
                            // The size applies to both branches: WRAP_CONTENT for numeric counts
                            // and the dp_6 square for the dot.
                            layoutParams.width = size;
                            layoutParams.height = size;
                            msgNum.setBackgroundResource(res);
                            msgNum.setLayoutParams(layoutParams);
                            msgNum.setVisibility(View.VISIBLE);
                        } else {
                            msgNum.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Created by initShare during initEvent, and shown by the my_share click.
     */
    private BottomPopupWindow share_bottom;

    /**
     * The close button only dismisses the popup. The two share buttons build the same web card
     * (link BaseConfig.URL_yindao, title, app icon thumbnail and description), pass it to
     * different ShareUtils calls and then dismiss. The copy button is hidden.
     */
    private void initShare() {
        share_bottom = new BottomPopupWindow(getContext(), R.layout.layout_share, true);
        View view = share_bottom.getBView();
        view.findViewById(R.id.share_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bottom.dismiss();
            }
        });
        view.findViewById(R.id.share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String webUrl = BaseConfig.URL_yindao;
                UMWeb web = new UMWeb(webUrl);//链接地址
                web.setTitle("你和世界的故事，从这里开始");//标题
                UMImage umImage = new UMImage(mContext, R.mipmap.app_icon);
                web.setThumb(umImage);  //缩略图
                web.setDescription("境外专车服务平台，为国人提供整套的境外用车解决方案。");//描述
                ShareUtils.ShareActionWeiChat(getActivity(), web);
                share_bottom.dismiss();
            }
        });
        view.findViewById(R.id.share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String webUrl = BaseConfig.URL_yindao;
                UMWeb web = new UMWeb(webUrl);//链接地址
                web.setTitle("你和世界的故事，从这里开始");//标题
                UMImage umImage = new UMImage(mContext, R.mipmap.app_icon);
                web.setThumb(umImage);  //缩略图
                web.setDescription("境外专车服务平台，为国人提供整套的境外用车解决方案。");//描述
                ShareUtils.ShareActionFriend(getActivity(), web);
                share_bottom.dismiss();
            }
        });
        view.findViewById(R.id.share_copy).setVisibility(View.GONE);
    }

}
