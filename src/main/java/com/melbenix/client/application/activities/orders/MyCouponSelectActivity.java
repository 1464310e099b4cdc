/*
 * Lists the user's coupons for a given city, product type and amount, and hands the chosen one
 * back to the caller. onCreate reads these values from the intent, sets up a pull-to-refresh list
 * and loads page 1. pageId is state shared by every load: refresh resets it to 1, load-more
 * increments it, and a failed or empty load-more steps it back. Picking an item posts it on RxBus
 * and returns it as the result extra. The no-coupon button returns an intent with no extra and
 * posts a blank CouponEntity. request redeems a coupon key and then reloads from page 1.
 */
package com.melbenix.client.application.activities.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.mymanage.CommonCouponAdapter;
import com.melbenix.client.application.modles.mymanage.coupon.Counpon;
import com.melbenix.client.application.modles.mymanage.coupon.CouponEntity;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.dialog.InputDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/*
* 选择优惠卷*/
public class MyCouponSelectActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout fram_back;
    private TextView title;
    private ListView lv_coupon;
    private SpringView springView;
    private LinearLayout lin_noCouponToast;

    CommonCouponAdapter commonCouponAdapter;
    /**
     * The page number is 1-based. Page 1 replaces the adapter's list, and any higher page appends
     * to it.
     */
    private int pageId = 1;
    private InputDialog inputDialog;
    private String cityCode;
    private int productType;
    /**
     * The amount stays a string and is sent unchanged in the coupon query.
     */
    private String amount;
    private TextView tv_nocoupon;

    /*带返回值*/
    public static void lunchForResult(Activity ct, String cityCode, int productType, String amount,
                                      int requestCode) {
        if (ct != null) {
            ct.startActivityForResult(new Intent(ct, MyCouponSelectActivity.class)
                            .putExtra("cityCode", cityCode)
                            .putExtra("productType", productType)
                            .putExtra("amount", amount),
                    requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before initLayout, which attaches it to lv_coupon.
        commonCouponAdapter = new CommonCouponAdapter(this);
        setContentView(R.layout.activity_mycouponselect);
        Intent intent = getIntent();
        cityCode = intent.getStringExtra("cityCode");
        productType = intent.getIntExtra("productType", 0);
        amount = intent.getStringExtra("amount");
        initLayout();
        // Passing false shows the loading view for this first load only; the pull gestures pass
        // true.
        requestCoupon(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a dialog was set, it is dismissed and the reference is dropped when the activity is
        // destroyed.
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
    }

    private void initLayout() {
        springView = (SpringView) findViewById(R.id.springView);
        //设置头部
        springView.setHeader(new DefaultHeader(this));
        //设置尾部
        springView.setFooter(new DefaultFooter(this));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply replace the list rather than append to it.
                pageId = 1;
                requestCoupon(true);
                // The header and footer are closed right after the request is issued, without
                // waiting for the reply; doOnCompleted closes them again when the request
                // completes.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The page is incremented before the request. For example, after page 1 a
                // load-more asks for page 2, and if that page fails or comes back empty, pageId
                // returns to 1.
                pageId++;
                requestCoupon(true);
                springView.onFinishFreshAndLoad();
            }
        });
        fram_back = (FrameLayout) findViewById(R.id.fram_img_back);
        title = (TextView) findViewById(R.id.tv_top_title);
        tv_nocoupon = (TextView) findViewById(R.id.tv_nocoupon);
        tv_nocoupon.setOnClickListener(this);
        title.setText("选择优惠券");
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        lv_coupon.setAdapter(commonCouponAdapter);
        lin_noCouponToast = (LinearLayout) findViewById(R.id.lin_noCouponToast);
        fram_back.setOnClickListener(this);
        mScription.add(RxAdapterView.itemClicks(lv_coupon)
                .subscribe(aVoid -> {
                    // The item-click stream emits the clicked position, which is cast to int here.
                    int position = (int) aVoid;
                    // The cast assumes that the adapter's items are CouponEntity objects.
                    CouponEntity couponEntity = (CouponEntity) lv_coupon.getItemAtPosition(position);
                    RxBus.getDefault().post(couponEntity);
                    // The coupon is delivered two ways: on RxBus, and to the caller of
                    // startActivityForResult under the key result.
                    setResult(RESULT_OK, new Intent().putExtra("result", couponEntity));
                    finish();
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nocoupon:
                // RESULT_OK with no result extra tells the caller that no coupon was chosen. The
                // blank CouponEntity posted on RxBus signals the same to bus subscribers.
                setResult(RESULT_OK, new Intent());
                CouponEntity couponEntity = new CouponEntity();
                RxBus.getDefault().post(couponEntity);
                finish();
                break;
            case R.id.fram_img_back:
                // The back button finishes without setResult, so the caller gets Activity's
                // default cancelled result.
                this.finish();
                break;
        }
    }

    private void requestCoupon(boolean isTouch) {
        if (!isTouch) {
            showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        // The map holds Objects, so page and state go as strings while productType goes as an
        // Integer.
        map.put("page", String.valueOf(pageId));
        map.put("cityCode", cityCode);
        map.put("productType", productType);
        map.put("amount", amount);
        map.put("state", String.valueOf(1));
        BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("getCouponKeyList", map);
        mScription.add(RetrofitUtils.getService().getCouponKeyList(baseRequest)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    // A failed load-more steps the page back, so the next load-more asks for it again.
                    if (pageId > 1) {
                        pageId--;
                    }
                    showSimpleWran(desc);
                }))
                .doOnCompleted(() -> springView.onFinishFreshAndLoad())
                .subscribe((Counpon data) -> {
                    // A null reply, a null list or an empty list all count as no data for this
                    // page.
                    if (data != null && data.getCouponKeyList() != null && data.getCouponKeyList().size() != 0) {
                        lin_noCouponToast.setVisibility(View.GONE);
                        springView.setVisibility(View.VISIBLE);
                        // Page 1 replaces the adapter's list, and any later page appends its
                        // coupons.
                        if (pageId == 1) {
                            commonCouponAdapter.setList(data.getCouponKeyList());
                        } else {
                            commonCouponAdapter.addList(data.getCouponKeyList());
                        }
                    } else {
                        // An empty page beyond the first steps back; for example, an empty page 3
                        // sets pageId to 2, so the next load-more asks for page 3 again, and the
                        // shown list is kept.
                        if (pageId > 1) {
                            pageId--;
                        } else if (pageId == 1) {
                            // An empty first page hides the list and shows the no-coupon hint. A
                            // later non-empty reply restores the list through the branch above.
                            lin_noCouponToast.setVisibility(View.VISIBLE);
                            springView.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    // 兑换优惠券
    public void request(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("couponKeyExchange", map);
        mScription.add(RetrofitUtils.getService().couponKeyExchange(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerAndAllFilter(this))
                .subscribe(o -> {
                    BaseModelNew r = o;
                    springView.callFresh();
                    pageId = 1;
                    requestCoupon(true);
                    // Posts "1" with the tag updateConponCount through the simple EventBus,
                    // separately from RxBus.
                    EventBus.getDefault().post("1", "updateConponCount");
                    showSimpleWran(r.getResultMessage());
                }));
    }

}
