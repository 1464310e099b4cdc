/*
 * Shows the user's account page. It has a header with avatar and name, order-count badges, wallet
 * and coupon summaries, and rows that open other screens. getUserManageInfo loads the data when
 * lazyLoad runs after the view exists, and when onResume runs while the page is visible. It first
 * resets the UI through cleanData according to login state, then fetches the user's details over
 * Retrofit and passes them to updataUserInfo. The fetched UserDetailBean is kept in userinfo so
 * that clicks can pass it to the settings and profile screens, and EventBus registration spans
 * onCreateView to onDestroy so that cleanData can also be triggered by its tag.
 */
package com.melbenix.client.application.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.mymanage.AboutYitu8Activity;
import com.melbenix.client.application.activities.mymanage.InvitationFriendActivity;
import com.melbenix.client.application.activities.mymanage.MessageCenterActivity;
import com.melbenix.client.application.activities.mymanage.MyCollectionActivity;
import com.melbenix.client.application.activities.mymanage.MyCouponActivity;
import com.melbenix.client.application.activities.mymanage.SettingActivity;
import com.melbenix.client.application.activities.mymanage.invoice.MyInvoiceActivity;
import com.melbenix.client.application.activities.mymanage.userinfo.UserInfoUpdateActivity;
import com.melbenix.client.application.activities.mymanage.wallet.MyWalletActivity;
import com.melbenix.client.application.activities.orders.OrderListActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.mymanage.UserDetailBean;
import com.melbenix.client.application.modles.mymanage.UserInfoNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.BigDecimalUtil;
import com.melbenix.client.application.utils.NetUtils;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.BadgeView;
import com.melbenix.client.application.views.ManagerRowItemView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NewManageFragment extends LazyFragment implements View.OnClickListener {

    private ImageView img_setting;
    private ImageView img_message;
    /**
     * Set once initView has bound every widget. lazyLoad checks it because cleanData and
     * updataUserInfo write to these views and would hit null fields if called earlier.
     */
    private boolean isCreate = false;

    private ImageView img_user_logo;
    private TextView tv_user_name;

    private BadgeView badgeView_wait_pay;
    private BadgeView badgeView_wait_service;
    private BadgeView badgeView_service;
    private BadgeView badgeView_wait_pj;
    private BadgeView badgeView_wait_tk;

    private ManagerRowItemView itemView_my_discountCoupon;
    private ManagerRowItemView itemView_my_wallet;

    private View view;
    private ManagerRowItemView itemView_my_invoice;
    private ManagerRowItemView itemView_my_collection;
    private ManagerRowItemView itemView_about_us;
    private ManagerRowItemView itemView_cell_friend;

    private RelativeLayout rel_top_head;
    private FrameLayout rel_allOrder;
    private FrameLayout lin_sound;
    /**
     * Latest details from the server. It is null until the first successful fetch, and is then
     * passed to SettingActivity and UserInfoUpdateActivity.
     */
    private UserDetailBean userinfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy. While registered, cleanData
        // can be reached through the bus by the tag "cleanData".
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_manager_center, null);
        initView(view);
        isCreate = true;
        return view;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Removes the avatar URL that updataUserInfo saves through PreferenceUtil.
        PreferenceUtil.removeUserfaceurl();
    }

    @Override
    public void onClick(View v) {

        // The network check runs before every click, so even Settings and About stay closed while
        // offline.
        if (!NetUtils.isNetworkConnected(ChenApplication.getInstance())) {
            showSimpleWran("暂无网络,请检查网络设置");
            return;
        }
        Intent intent = new Intent();
        // Settings and About open without login; every other click below requires it.
        if (v.getId() == R.id.img_setting) {
            intent.setClass(getActivity(), SettingActivity.class);
            // noticeDisable is attached only after user details have been fetched at least once.
            if (userinfo != null) {
                intent.putExtra("noticeDisable", userinfo.getNoticeDisable());
            }
            startActivity(intent);
            return;
        } else if (v.getId() == R.id.itemView_about_us) {
            intent.setClass(getActivity(), AboutYitu8Activity.class);
            startActivity(intent);
            return;
        }

        // A logged-out user is sent to login from any other view with this listener, including the
        // name text and lin_sound. Those two have no case in the switch, so once logged in they do
        // nothing.
        if (!ChenApplication.getInstance().isLogin()) {
            LoginAndCodeActivity.lunchActivity(getActivity(), false);
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.img_message:
                intent.setClass(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_top_head:
                intent.putExtra("userinfo", userinfo);
                intent.setClass(getActivity(), UserInfoUpdateActivity.class);
                startActivity(intent);
                break;
            // Each order entry opens OrderListActivity with its own numeric code: 0 for all
            // orders, then 1, 302, 303, 304 and 5 for the five badges in the order listed.
            case R.id.rel_allOrder:
                OrderListActivity.open(getMyActivity(), 0);
                break;

            case R.id.badgeView_wait_pay:
                OrderListActivity.open(getMyActivity(), 1);
                break;

            case R.id.badgeView_wait_service:
                OrderListActivity.open(getMyActivity(), 302);
                break;
            case R.id.badgeView_service:
                OrderListActivity.open(getMyActivity(), 303);
                break;
            case R.id.badgeView_wait_pj:
                OrderListActivity.open(getMyActivity(), 304);
                break;
            case R.id.badgeView_wait_tk:
                OrderListActivity.open(getMyActivity(), 5);
                break;
            case R.id.itemView_my_wallet:
                intent.setClass(getActivity(), MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.itemView_my_discountCoupon:
                intent.setClass(getActivity(), MyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.itemView_my_invoice:
                intent.setClass(getActivity(), MyInvoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.itemView_my_collection:
                intent.setClass(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.itemView_call_friend:
                intent.setClass(getActivity(), InvitationFriendActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void lazyLoad() {

        // lazyLoad may fire before onCreateView has run; without this guard the fetch would write
        // into unbound views.
        if (isCreate) {
            getUserManageInfo();
        }
    }

    @Override
    protected void onInvisible() {

    }

    private void getUserManageInfo() {

        // userIsLogin() returns true when the user is NOT logged in
        if (userIsLogin()) {
            return;
        }

        // Builds a getUserInfo request with an empty parameter. The resulting subscription is held
        // in mScription alongside the fragment's other subscriptions.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("getUserInfo", "");
        mScription.add(RetrofitUtils.getService().getUserInfo(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(getActivity()))
                .filter(data -> data != null)
                .subscribe((data) -> {
                    userinfo = data.getUserDetail();
                    updataUserInfo(data);
                    if (userinfo != null) {
                        ChenApplication.getInstance().setUserLogo(userinfo.getUserFace());
                    }
                }));
    }

    /**
     * As a side effect, resets the UI for the current login state. Logged in only shows the
     * message icon; logged out wipes the badges, wallet, coupons, name and avatar.
     */
    private boolean userIsLogin() {

        if (ChenApplication.getInstance().isLogin()) {
            cleanData(true);
        } else {
            cleanData(false);
            return true;
        }

        return false;
    }

    /**
     * Also invoked through EventBus with the tag "cleanData". false resets the page to its
     * logged-out look; true only reveals the message icon and leaves the shown data in place.
     */
    @Subscriber(tag = "cleanData")
    private void cleanData(boolean islogin) {

        if (!islogin) {
            PreferenceUtil.removeUserfaceurl();
            badgeView_service.setNumInfo(0);
            badgeView_wait_pay.setNumInfo(0);
            badgeView_wait_service.setNumInfo(0);
            badgeView_wait_pj.setNumInfo(0);
            badgeView_wait_tk.setNumInfo(0);

            itemView_my_discountCoupon.setTipInfo("0张优惠券");
            itemView_my_wallet.setTipInfo("0.00元");
            tv_user_name.setText("立即登录/注册");
            ImgUtils.loadLogo(getMyActivity(), img_user_logo);

            img_message.setVisibility(View.GONE);
        } else {

            img_message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header, badges and summary rows from a response. A null response, or one without
     * user details, leaves the page unchanged.
     */
    public void updataUserInfo(UserInfoNew userinfo) {

        if (userinfo != null && userinfo.getUserDetail() != null) {

            // An empty avatar, or one equal to either host string, gets the default logo and is
            // not saved. Any other value is loaded and stored through PreferenceUtil.
            if (TextUtils.isEmpty(userinfo.getUserDetail().getUserFace()) || "www.tourapp.example".equals(userinfo.getUserDetail().getUserFace()) || "www.tourapp-cn.example".equals(userinfo.getUserDetail().getUserFace())) {
                ImgUtils.loadLogo(getMyActivity(), img_user_logo);
            } else {
                ImgUtils.loadLogo(getMyActivity(), img_user_logo, userinfo.getUserDetail().getUserFace());
                PreferenceUtil.saveUserFace(userinfo.getUserDetail().getUserFace());
            }

            // With no nickname the greeting is the hello string alone. A name whose StringUtil
            // length exceeds 10 is cut with subString(0, 9) and followed by an ellipsis before the
            // greeting; shorter names are shown whole.
            if (TextUtils.isEmpty(userinfo.getUserDetail().getNickName())) {
                tv_user_name.setText(R.string.manager_hello);
            } else if (StringUtil.getLength(userinfo.getUserDetail().getNickName()) > 10) {

                tv_user_name.setText(StringUtil.subString(userinfo.getUserDetail().getNickName(), 0, 9) + "..." + "，" + getString(R.string.manager_hello));
            } else {
                tv_user_name.setText(userinfo.getUserDetail().getNickName() + "，" + getString(R.string.manager_hello));
            }

            // The badge fields are not in numeric order: the service badge takes badge_order_4 and
            // the wait_pj badge takes badge_order_3.
            badgeView_wait_pay.setNumInfo(userinfo.getUserDetail().getBadge_order_1());
            badgeView_wait_service.setNumInfo(userinfo.getUserDetail().getBadge_order_2());
            badgeView_service.setNumInfo(userinfo.getUserDetail().getBadge_order_4());
            badgeView_wait_pj.setNumInfo(userinfo.getUserDetail().getBadge_order_3());
            badgeView_wait_tk.setNumInfo(userinfo.getUserDetail().getBadge_order_5());

            // BigDecimalUtil.toShowString formats the wallet balance. The coupon tip shows the
            // valid-coupon count as received.
            itemView_my_wallet.setTipInfo(BigDecimalUtil.toShowString(userinfo.getUserDetail().getMoneyRemain()) + " 元");
            itemView_my_discountCoupon.setTipInfo(userinfo.getUserDetail().getCouponValid() + " 张优惠券");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, but only while the page is the one the user sees, so a hidden
        // page makes no request.
        if (getUserVisibleHint()) {
            getUserManageInfo();
        }
    }

    /**
     * Binds every widget and routes all their clicks to onClick. It must run before cleanData or
     * updataUserInfo touch these fields.
     */
    private void initView(View view) {

        img_setting = (ImageView) view.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(this);
        img_message = (ImageView) view.findViewById(R.id.img_message);
        img_message.setOnClickListener(this);
        lin_sound = (FrameLayout) view.findViewById(R.id.lin_sound);
        lin_sound.setOnClickListener(this);

        img_user_logo = (ImageView) view.findViewById(R.id.img_user_logo);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_user_name.setOnClickListener(this);

        rel_allOrder = (FrameLayout) view.findViewById(R.id.rel_allOrder);
        rel_allOrder.setOnClickListener(this);

        badgeView_wait_pay = (BadgeView) view.findViewById(R.id.badgeView_wait_pay);
        badgeView_wait_pay.setOnClickListener(this);

        badgeView_wait_service = (BadgeView) view.findViewById(R.id.badgeView_wait_service);
        badgeView_wait_service.setOnClickListener(this);
        badgeView_service = (BadgeView) view.findViewById(R.id.badgeView_service);
        badgeView_service.setOnClickListener(this);

        badgeView_wait_pj = (BadgeView) view.findViewById(R.id.badgeView_wait_pj);
        badgeView_wait_pj.setOnClickListener(this);
        badgeView_wait_tk = (BadgeView) view.findViewById(R.id.badgeView_wait_tk);
        badgeView_wait_tk.setOnClickListener(this);

        itemView_my_wallet = (ManagerRowItemView) view.findViewById(R.id.itemView_my_wallet);
        itemView_my_wallet.setOnClickListener(this);

        itemView_my_discountCoupon = (ManagerRowItemView) view.findViewById(R.id.itemView_my_discountCoupon);
        itemView_my_discountCoupon.setOnClickListener(this);

        itemView_my_invoice = (ManagerRowItemView) view.findViewById(R.id.itemView_my_invoice);
        itemView_my_invoice.setOnClickListener(this);
        itemView_my_collection = (ManagerRowItemView) view.findViewById(R.id.itemView_my_collection);
        itemView_my_collection.setOnClickListener(this);
        // The field is named itemView_cell_friend but binds R.id.itemView_call_friend, which is
        // the ID onClick matches to open the invitation screen.
        itemView_cell_friend = (ManagerRowItemView) view.findViewById(R.id.itemView_call_friend);
        itemView_cell_friend.setOnClickListener(this);

        itemView_about_us = (ManagerRowItemView) view.findViewById(R.id.itemView_about_us);
        itemView_about_us.setOnClickListener(this);
        rel_top_head = (RelativeLayout) view.findViewById(R.id.rel_top_head);
        rel_top_head.setOnClickListener(this);
    }
}
