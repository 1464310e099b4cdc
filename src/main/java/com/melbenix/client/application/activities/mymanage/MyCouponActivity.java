/*
 * Shows the user's coupons in three tabs (unused, used, expired) and redeems exchange codes. The
 * sub-title opens a reused input dialog. A non-empty code is sent to the server, and on success a
 * "requestCoupon" event is posted for other subscribers. Tab titles start with zero counts and are
 * rewritten when the setOneTabTitle, setTwoTabTitle and setThreeTabTitle events arrive. This is
 * why the activity registers on the event bus in onCreate, and it unregisters in onDestroy, where
 * it also dismisses the dialog.
 */
package com.melbenix.client.application.activities.mymanage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.TablayoutAdapter;
import com.melbenix.client.application.fragments.coupon.CommonCouponFragment;
import com.melbenix.client.application.fragments.coupon.CommonCouponFragment1;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.dialog.InputDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends AbsBaseActivity {
    //优惠券兑换
    private InputDialog inputDialog;
    //优惠券tab
    private TabLayout tableLayout;
    private ViewPager viewPager;
    /**
     * Only read when building the initial titles, so each tab starts as "(0)". The event handlers
     * take the count as a parameter and do not store it here.
     */
    private int oneSum = 0;
    private int twoSum = 0;
    private int threeSum = 0;
    TablayoutAdapter tablayoutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        //注册Event
        EventBus.getDefault().register(this);
        // Must run before initViewPager, which uses the tab layout and pager found here.
        initLayout();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        //解注EventBus
        EventBus.getDefault().unregister(this);
    }

    private void initLayout() {
        tableLayout = (TabLayout) findView(R.id.coupon_tablayout);
        viewPager = (ViewPager) findView(R.id.coupon_viewpager);
        setTitle(getString(R.string.title_select_coupon));
        setSubTitleAndClick("兑换", v -> {
            showInputDialog();
        });
    }

    private void showInputDialog() {
        // The dialog is built once and kept; later calls reuse it.
        if (inputDialog == null){
            inputDialog = new InputDialog(this).builder()
                    .setTitle("兑换优惠券")
                    .setPositiveBtn("确定", (view, inputMsg) -> {
                        // The dialog closes before the check, so an empty code only shows a toast
                        // and the user has to reopen it.
                        inputDialog.dismiss();
                        if (TextUtils.isEmpty(inputMsg)) {
                            toastShort("请输入兑换码");
                        } else {
                            request(inputMsg);
                        }
                    }).setNegativeBtn("取消", null).setContentMsg("");
            inputDialog.getContentView().setText("");
            inputDialog.getContentView().setHint("请输入兑换码");
            // Codes longer than 50 characters cannot be typed.
            inputDialog.getContentView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
        // Clears text left over from an earlier exchange each time the dialog is shown.
        inputDialog.getContentView().setText("");
        inputDialog.show();
    }

    /**
     * 兑换码兑换
     */
    public void request(String key) {
        Map<String, String> body = new HashMap<>();
        body.put("key", key);
        BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("couponKeyExchange", body);
        // Only the success path is handled here. A successful exchange toasts and posts the value
        // 1 under the "requestCoupon" tag.
        mScription.add(RetrofitUtils.getService().couponKeyExchange(baseRequest).compose(RxTransformerHelper.applySchedulerAndAllFilter(this)).subscribe(respone -> {
            toastShort("兑换成功");
            EventBus.getDefault().post(1, "requestCoupon");
        }));
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        tablayoutAdapter = new TablayoutAdapter(getSupportFragmentManager());
        // The first tab uses CommonCouponFragment1 with type 1, and the others use
        // CommonCouponFragment with types 2 and 3. Tab indexes 0 to 2 match the three title
        // handlers below.
        tablayoutAdapter.addFrag(CommonCouponFragment1.getInstance(1), "未使用(" + oneSum + ")");
        tablayoutAdapter.addFrag(CommonCouponFragment.getInstance(2), "已使用(" + twoSum + ")");
        tablayoutAdapter.addFrag(CommonCouponFragment.getInstance(3), "已过期(" + threeSum + ")");
        viewPager.setAdapter(tablayoutAdapter);
        // A limit of 3 is more than the two other pages, so all three fragments stay created once
        // the pager has laid them out.
        viewPager.setOffscreenPageLimit(3);
        tableLayout.setupWithViewPager(viewPager);
    }

    @Subscriber(tag = "setOneTabTitle")
    public void setOneTabTitle(int oneSum) {
        // Skips the update if an event arrives before the layout is found or the tab does not
        // exist. For example, a count of 4 makes the first tab read "未使用(4)".
        if (tableLayout != null) {
            if (null != tableLayout.getTabAt(0)) {
                tableLayout.getTabAt(0).setText("未使用(" + oneSum + ")");
            }
            logE("优惠券数量1——————" + oneSum);
        }
    }

    @Subscriber(tag = "setTwoTabTitle")
    public void setTwoTabTitle(int twoSum) {
        if (tableLayout != null) {
            if (null != tableLayout.getTabAt(1)) {
                tableLayout.getTabAt(1).setText("已使用(" + twoSum + ")");
            }
            logE("优惠券数量2 ——————" + twoSum);
        }
    }

    @Subscriber(tag = "setThreeTabTitle")
    public void setThreeTabTitle(int threeSum) {
        if (tableLayout != null) {
            if (null != tableLayout.getTabAt(2)) {
                tableLayout.getTabAt(2).setText("已过期(" + threeSum + ")");
            }
            logE("优惠券数量3 ——————" + threeSum);
        }
    }

}
