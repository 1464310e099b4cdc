/*
 * Drives a centred coupon popup and a floating red-envelope icon for one activity. The constructor
 * builds the popup from one of two layouts, chosen by the new-user flag. addHongBao attaches the
 * icon, hides it and fetches the gift coupons. A non-empty result fills the popup's list, sizes it
 * and starts the icon's repeating shake on a main-thread handler. Tapping the icon opens the popup
 * and stops the loop, and closing the popup as a new user restarts it. receiveHoneBao and
 * addCoupon send claim or redeem requests behind one shared loading dialog.
 */
package com.melbenix.cli.module.personal.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpObserver;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.ui.dialog.LoadingDialog;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class CouponHelp {
    Activity activity;//外界传递
    private final LoadingDialog mLoadingDialog;
    //    主动推送优惠券
    private boolean isNewPeople = false;
    private BottomPopupWindow bottomPopupWindow;
    private CouponSmallAdapter adapter;
    private View.OnClickListener seeListen;
    private View.OnClickListener closeListen;
    /**
     * Bound to the activity's main looper, so the icon loop and getCouponList's results both run
     * on the UI thread.
     */
    private Handler handler;
    /**
     * Null until addHongBao sets it, and runnable, showHongBao and hideHongBao all dereference it.
     */
    private View hongbao;
    /**
     * Self-reposting loop: each run shows and shakes the icon, then queues itself again 2000 ms
     * later. It runs until hideHongBao removes it from the handler or the activity finishes.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stops the loop without touching views once the activity is finishing.
            if (activity.isFinishing()) return;
            hongbao.setVisibility(View.VISIBLE);
            // Drops any shake still running so the new one starts from rest.
            hongbao.clearAnimation();
            shakeview(hongbao);
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * isNewPeople is fixed here; it picks the popup layout in initPop and decides whether the see
     * button claims through receiveHoneBao or only dismisses.
     */
    public CouponHelp(Activity activity, boolean isNewPeople) {
        this.isNewPeople = isNewPeople;
        this.activity = activity;
        mLoadingDialog = new LoadingDialog(activity, "");
        handler = new Handler(activity.getMainLooper());
        initPop();
    }

    public void setSeeListen(View.OnClickListener seeListen) {
        this.seeListen = seeListen;
    }

    public void setCloseListen(View.OnClickListener closeListen) {
        this.closeListen = closeListen;
    }


    private void initPop() {
        bottomPopupWindow = new BottomPopupWindow(activity, isNewPeople ? R.layout.activity_coupon_add2 : R.layout.activity_coupon_add,
                R.layout.pop_bg_center, false);
        bottomPopupWindow.setClickBgClose(false);
        bottomPopupWindow.setGravity(Gravity.CENTER);
        View bView = bottomPopupWindow.getBView();
        bView.findViewById(R.id.btn_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that Tool.isFastDoubleClick flags, so a quick double tap cannot
                // send two claim requests.
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                // New users claim first, and the popup stays open until receiveHoneBao succeeds;
                // other users dismiss at once and pass the tap to seeListen.
                if (isNewPeople) {
                    receiveHoneBao(v);
                } else {
                    bottomPopupWindow.dismiss();
                    if (seeListen != null)
                        seeListen.onClick(v);
                }
            }
        });
        bView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tool.isFastDoubleClick()) {
                    return;
                }
                bottomPopupWindow.dismiss();
                // A new user who closes without claiming gets the icon back 1000 ms later, but
                // only once an icon has been attached.
                if (isNewPeople && hongbao != null)
                    showHongBao();
                if (closeListen != null)
                    closeListen.onClick(v);
            }
        });
        // The list starts empty and is filled by getCouponList or by addCoupon with a code.
        RecyclerView view = bView.findViewById(R.id.recyclerView);
        adapter = new CouponSmallAdapter();
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
    }

    /**
     * 让布局晃动
     */
    public void shakeview(View v) {
        // Swings between -10° and +10° about the view's centre at 50 ms per pass; 4 reversing
        // repeats make 5 passes, about 250 ms, well inside runnable's 2000 ms period.
        RotateAnimation mShakeAnimation = new RotateAnimation(-10f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mShakeAnimation.setDuration(50);
        mShakeAnimation.setRepeatCount(4);
        mShakeAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(mShakeAnimation);
    }

    /**
     * Removing runnable also cancels a delayed first show queued by showHongBao, because both post
     * the same object.
     */
    private void hideHongBao() {
        hongbao.clearAnimation();
        hongbao.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
    }

    private void showHongBao() {
        // Each call queues another copy of runnable; removeCallbacks in hideHongBao drops every
        // pending copy at once.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Must run before the icon is shown or hidden, since it sets hongbao; the icon starts hidden
     * and appears only after getCouponList returns coupons.
     */
    public void addHongBao(View hongbao) {
        this.hongbao = hongbao;
        hideHongBao();
        // Tapping the icon opens the popup and stops the shake loop.
        hongbao.setOnClickListener(v -> {
            bottomPopupWindow.show();
            hideHongBao();
        });
        getCouponList();
    }

    public void getCouponList() {
        UserInfo user = SessionManager.getDefault().getUser();
        // With no logged-in user, no request is made and the icon stays hidden.
        if (user == null) return;
        HashMap<String, Object> map = new HashMap<>();
        TokenInfo token = SessionManager.getDefault().getUserToken();
        // The request runs on the io scheduler, and results are delivered through handler.post, so
        // the view updates below happen on the main thread.
        Http.create(ApiService.class).getCouponGift(token.getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(handler::post))
                .subscribe(new HttpObserver<List<CouponBean>>() {
                    @Override
                    public void onFinish(HttpResponse response) {
                        super.onFinish(response);
                        // Only a 200 code with non-null data fills the list.
                        if (response.getCode() == 200 && response.getData() != null) {
                            List<CouponBean> data = (List<CouponBean>) response.getData();
                            if (data != null && data.size() > 0) {
                                adapter.setNewData(data);
                                TextView viewById = bottomPopupWindow.getBView().findViewById(R.id.allPrice);
                                // The response's option value is the total shown in the header;
                                // when it is missing, 0 is shown.
                                viewById.setText("内含" + DoubleUtils.compareNumber(response.getOption() != null ? Double.parseDouble(response.getOption().toString()) : 0) + "元优惠券");
                                View view = bottomPopupWindow.getBView().findViewById(R.id.recyclerView_layout);
                                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                // The height grows by 70 dp per coupon up to two and caps at 175
                                // dp from three, so for example 5 coupons get 175 dp and the list
                                // scrolls.
                                if (data.size() == 1) {
                                    layoutParams.height = DensityUtil.dp2px(70);
                                } else if (data.size() == 2) {
                                    layoutParams.height = DensityUtil.dp2px(140);
                                } else if (data.size() >= 3) {
                                    layoutParams.height = DensityUtil.dp2px(175);
                                }
                                view.setLayoutParams(layoutParams);
                                showHongBao();
                            }
                        }
                        // Runs on every response: if the list is still empty, for example after a
                        // non-200 code with no earlier data, the icon is hidden and its loop
                        // stopped.
                        if (adapter.getData().size() < 1) {
                            hideHongBao();
                        }
                    }
                });
    }

    /**
     * Claims the gift. The tapped view is kept so seeListen receives it only after the server
     * accepts.
     */
    public void receiveHoneBao(View v) {
        HashMap<String, Object> map = new HashMap<>();
        mLoadingDialog.setMessage("领取中");
        mLoadingDialog.show();
        TokenInfo token = SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).getCouponGiftReceive(token.getAccessToken(), map)
                .compose(Http.process(false)).subscribe(new HttpResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object response) {
                if (seeListen != null)
                    seeListen.onClick(v);
                bottomPopupWindow.dismiss();
                hideHongBao();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Closes the loading dialog once the request finishes.
                mLoadingDialog.dismiss();
            }

            @Override
            protected void onLogicError(HttpLogicError httpLogicError) {
                super.onLogicError(httpLogicError);
                // Shows the server's message when the claim is refused.
                CommonToast.Companion.message(httpLogicError.getMessage());
            }
        });
    }


    /**
     * isCode picks both the endpoint and the map key: true redeems a coupon code and previews the
     * returned coupons in the popup, while false sends useCouponCode and only shows a toast.
     */
    public void addCoupon(String name, boolean isCode) {
        mLoadingDialog.setMessage("验证中");
        mLoadingDialog.show();
        HttpResponseObserver<List<CouponBean>> httpResponseObserver = new HttpResponseObserver<List<CouponBean>>() {
            @Override
            protected void onSuccess(List<CouponBean> list) {
                // An empty list means nothing was redeemed, whichever endpoint was used.
                if (list.size() < 1) {
                    CommonToast.Companion.message("无法兑换");
                } else {
                    if (isCode) {
                        // Replaces whatever getCouponList loaded, so the popup then lists only the
                        // redeemed coupons.
                        adapter.setNewData(list);
                        bottomPopupWindow.show();
                    } else {
                        CommonToast.Companion.message("领取成功");
                    }

                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mLoadingDialog.dismiss();
            }

            @Override
            protected void onLogicError(HttpLogicError httpLogicError) {
                super.onLogicError(httpLogicError);
                CommonToast.Companion.message(httpLogicError.getMsg());
            }
        };
        HashMap<String, Object> map = new HashMap<>();
        TokenInfo token = SessionManager.getDefault().getUserToken();
        if (isCode) {//优惠卷code
            map.put("couponCode", name);
            Http.create(ApiService.class).addCouponForCode(token.getAccessToken(), map)
                    .compose(Http.process(false))
                    .subscribe(httpResponseObserver);
        } else {
            map.put("useCouponCode", name);
            Http.create(ApiService.class).addCoupon(token.getAccessToken(), map)
                    .compose(Http.process(false))
                    .subscribe(httpResponseObserver);
        }

    }


    /**
     * Binds one popup row: type 1 shows a fixed amount followed by 元, any other type shows the
     * discount followed by 折, then the start-to-end validity.
     */
    class CouponSmallAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        public CouponSmallAdapter() {
            super(R.layout.activity_coupon_add_item);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, CouponBean item) {
            helper.setText(R.id.title, item.name);
            if (item.type == 1) {
                helper.setText(R.id.price, DoubleUtils.compareNumber(item.detail.amount));
                helper.setText(R.id.price2, "元");
            } else {
                helper.setText(R.id.price, item.detail.getDiscount());
                helper.setText(R.id.price2, "折");
            }

            helper.setText(R.id.time, "有效期：" + item.startTime + "至" + item.endTime);
        }
    }
}
