/*
 * Fills in and submits an order for one product package on one date. open() hands over the
 * product, its per-type price list, the date and the package through static fields, so open() must
 * run before the activity is created. initData reads those fields to build the product header and
 * set up the traveller, insurance and coupon sections. Three BigDecimal fields hold the ticket
 * total, the insurance total and the coupon discount; helper listeners update them and showPrice
 * redraws the totals. The pay button runs nextActivity, which validates the form and builds the
 * request body; submit() then posts it and moves to payment with the new order.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.ViewHelp.ItemBaoXianHelp;
import com.melbenix.cli.ViewHelp.ItemCouponHelp;
import com.melbenix.cli.ViewHelp.ItemProductHeadHelp;
import com.melbenix.cli.ViewHelp.ItemUserHelp;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.interfaces.OnDialogFeedbackListener;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.model.ContactInfo;
import com.melbenix.cli.module.model.OrderDetailsProductBean;
import com.melbenix.cli.module.model.OrderSmallBean;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.model.ProductTaoChanBean;
import com.melbenix.cli.module.model.Snapshot;
import com.melbenix.cli.module.pay.activity.PayActivity;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.module.ui.dialog.CustomDialog;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.VerUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FillInOrderActivity extends BaseActivity<EmptyPresenter> {

    View toPay;
    TextView priceTv;
    View coupon_pay;
    TextView couponPriceTv;
    ImageView select_xieyi_icon;
    NestedScrollView nestedScrollView;
    private VerUtil verUtil;
    private ItemUserHelp itemUserHelp;
    private ItemCouponHelp itemCouponHelp;
    private ItemBaoXianHelp itemBaoXianHelp;
    private BigDecimal amount_product = new BigDecimal(0);//商品金额  不计算优惠券
    private BigDecimal amount_coupon = new BigDecimal(0);//优惠券金额
    private BigDecimal amount_baoxian = new BigDecimal(0);//保险金额   计算优惠券
    String baoXianEmail;
    /**
     * Starts true, so the user agreement counts as accepted until the user taps it off.
     */
    boolean selectXieYi = true;
    /**
     * These are static, so every instance shares them and a later open() call replaces the values
     * any running instance reads.
     */
    static ProductInfo productInfo;
    static List<TakeBuy2SelectDateCountActivity.PriceBean> priceList;
    static String date;
    static ProductTaoChanBean taochan;

    /**
     * Stores the arguments in the static fields and starts the activity with no extras; initData
     * reads them back.
     */
    public static void open(Context context, ProductInfo productInfo, List<TakeBuy2SelectDateCountActivity.PriceBean> priceList, String date, ProductTaoChanBean taochan) {
        FillInOrderActivity.productInfo = productInfo;
        FillInOrderActivity.priceList = priceList;
        FillInOrderActivity.date = date;
        FillInOrderActivity.taochan = taochan;
        Intent intent = new Intent(context, FillInOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A back press asks for confirmation first: onConfirm only closes the dialog and keeps the
        // form, while onCancel leaves the page.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle("当前价格比较实惠，确认取消吗？");
        dialog.setOnDialogFeedbackListener(new OnDialogFeedbackListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Calls the superclass directly, since calling onBackPressed here would show the
                // dialog again.
                FillInOrderActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("填写订单");
        toPay.setOnClickListener(v -> nextActivity());
        verUtil = new VerUtil();
        // The same VerUtil is handed to every section helper, and nextActivity uses it to scroll
        // to the agreement row when the agreement is not accepted.
        verUtil.setNestedScrollView(nestedScrollView);
        // Draws the icon for the initial selectXieYi value; the click handler below flips the flag
        // and redraws it the same way.
        select_xieyi_icon.setImageResource(selectXieYi ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);
        findViewById(R.id.select_xieyi).setOnClickListener(v -> {
            selectXieYi = !selectXieYi;
            select_xieyi_icon.setImageResource(selectXieYi ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);
        });
        findViewById(R.id.select_xieyi_url).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title", "旅游产品用户协议");
            intent.putExtra("url", BaseConfig.URL_lvyou);
            startActivity(intent);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The header helper takes an order-detail bean, so a bean holding a single snapshot built
        // from the static fields is assembled just for display.
        ItemProductHeadHelp itemProductHeadHelp = new ItemProductHeadHelp(mContext, findViewById(R.id.head_layout));
        OrderDetailsProductBean orderDetailsProductBean = new OrderDetailsProductBean();
        List<Snapshot> snapshots = new ArrayList<>();
        Snapshot snapshot = new Snapshot();
        snapshot.setUseTime(date);
        snapshot.setFatherTitle(productInfo.getFatherTitle());
        snapshot.setIconInfo(productInfo.getIconInfo());
        // The checked specs are the same type-to-count map that is later sent as specsNum.
        snapshot.setSpecsNumChecked(getSpecsNum());
        snapshot.setSpuName(taochan.getName());
        snapshots.add(snapshot);
        orderDetailsProductBean.setSnapshot(snapshots);
        itemProductHeadHelp.show(orderDetailsProductBean);
        // 游玩人
        ViewGroup userView = findViewById(R.id.user_layout);
        itemUserHelp = new ItemUserHelp(this, mContext, userView);
        itemUserHelp.setVerUtil(verUtil);
        itemUserHelp.show();
        // 保险
        ViewGroup baoXianView = findViewById(R.id.baoxian_layout);
        itemBaoXianHelp = new ItemBaoXianHelp(mContext, baoXianView);
        itemBaoXianHelp.setVerUtil(verUtil);
        // On first creation baoXianEmail is still unset; it is only assigned by the emailChange
        // callback registered below.
        itemBaoXianHelp.setBaoXianEmail(baoXianEmail);
        itemBaoXianHelp.setValueListener(new ItemBaoXianHelp.ValueListener() {
            @Override
            public void priceChange(BigDecimal amount) {
                // An insurance change replaces the insurance total and redraws, but the coupon
                // discount held in amount_coupon is not recalculated here.
                amount_baoxian = amount;
                showPrice();
            }

            @Override
            public void emailChange(String emailStr) {
                baoXianEmail = emailStr;
            }
        });
        // The insurance quote uses the single use date as both the start date and the end date.
        itemBaoXianHelp.loadData(date, date, productInfo.getCountryId());
        // 门票总价
        amount_product = getAmount(priceList);
        showPrice();
        // 优惠券
        ViewGroup couponView = findViewById(R.id.coupon_layout);
        itemCouponHelp = new ItemCouponHelp(this, mContext, couponView);
        itemCouponHelp.setVerUtil(verUtil);
        // The coupon helper is given only the ticket total, while the discount below is applied to
        // tickets plus insurance.
        itemCouponHelp.setBody(productInfo.getCountryId(), 5, amount_product);
        itemCouponHelp.setValueListener(new ItemCouponHelp.ValueListener() {
            @Override
            public void priceChange(BigDecimal price) {
                // Turns the coupon value into a discount with two decimals: the net price is
                // floored and the discount is whatever was removed. For example, base 100 and
                // coupon 10.555 give net 89.445, floored to 89.44, so amount_coupon becomes 10.56.
                BigDecimal oldPrice = getAllProductAndBaoXianPrice();
                BigDecimal newPrice = oldPrice.subtract(price).setScale(2, BigDecimal.ROUND_FLOOR);
                amount_coupon = oldPrice.subtract(newPrice);
                showPrice();
            }
        });
        itemCouponHelp.show();
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    /**
     * Maps each type to its count when the count is positive; types bought zero times are left
     * out, and a repeated type keeps its last count.
     */
    private Map<String, Integer> getSpecsNum() {
        Map<String, Integer> map = new HashMap<>();
        for (TakeBuy2SelectDateCountActivity.PriceBean priceBean : priceList) {
            if (priceBean.count > 0)
                map.put(priceBean.type, priceBean.count);
        }
        return map;
    }

    /**
     * Sums price times count over all entries, building each BigDecimal from the value's string
     * form, e.g. 12.5 × 3 plus 8 × 2 gives 53.5.
     */
    private BigDecimal getAmount(List<TakeBuy2SelectDateCountActivity.PriceBean> priceList) {
        BigDecimal price = new BigDecimal(0);
        for (TakeBuy2SelectDateCountActivity.PriceBean priceBean : priceList) {
            BigDecimal price1 = new BigDecimal("" + priceBean.price);
            BigDecimal price2 = new BigDecimal("" + priceBean.count);
            BigDecimal price3 = price1.multiply(price2);
            price = price.add(price3);
        }
        return price;
    }

    private void showPrice() {
        priceTv.setText(getAllPrice().toString());
        // compareTo ignores scale, so a discount of 0.00 also hides the coupon row.
        coupon_pay.setVisibility(amount_coupon.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        couponPriceTv.setText(DoubleUtils.compareNumber(amount_coupon.doubleValue()));
    }

    /**
     * Amount to pay is tickets plus insurance minus the coupon discount, e.g. 200 + 30 − 20 = 210.
     */
    private BigDecimal getAllPrice() {
        BigDecimal price = new BigDecimal(0);
        return price.add(amount_product).add(amount_baoxian).subtract(amount_coupon);
    }

    /**
     * Total before the discount; it is the base the coupon discount is derived from and is sent as
     * amount in the order body.
     */
    private BigDecimal getAllProductAndBaoXianPrice() {
        BigDecimal price = new BigDecimal(0);
        return price.add(amount_product).add(amount_baoxian);
    }

    private void nextActivity() {
        // Validation runs in the order traveller, insurance, agreement, and stops at the first
        // failure; a null from a helper's ver() means that section did not pass.
        ContactInfo contactInfo = itemUserHelp.ver();
        if (contactInfo == null) {
            return;
        }
        if (itemBaoXianHelp.ver() == null) {
            return;
        }
        if (!selectXieYi) {
            verUtil.scrollByView(select_xieyi_icon);
            CommonToast.Companion.message("未同意旅游产品用户协议");
            return;
        }
        // Both amounts and the specs map are recomputed from the current fields at submit time, so
        // they match what the page shows.
        HashMap<String, Object> body = new HashMap<>();
        body.put("spuId", taochan.getId());
        body.put("spuName", taochan.getName());
        body.put("productId", productInfo.getId());
        body.put("cityId", productInfo.getCityId());
        body.put("useTime", date);
        body.put("amount", getAllProductAndBaoXianPrice());
        body.put("payAmount", getAllPrice());
        body.put("country", productInfo.getCountry());
        body.put("countryId", productInfo.getCountryId());
        body.put("specsNum", getSpecsNum());
        // Coupon fields are sent only when a coupon is chosen, and insurance info only when the
        // helper returns some.
        if (itemCouponHelp.getSelectItem() != null) {
            body.put("couponId", itemCouponHelp.getSelectItem().id);
            body.put("couponAmount", amount_coupon);
        }
        if (itemBaoXianHelp.getInsuredInfo() != null) {
            body.put("insuranceInfo", itemBaoXianHelp.getInsuredInfo());
        }
        body.put("contactInfo", contactInfo);
        submit(body);
    }

    private void submit(HashMap<String, Object> body) {
        // Login is checked after the form is validated; when the user is not logged in, the login
        // page opens and nothing is posted, so the user has to tap pay again.
        if (!isLogin()) {
            LoginActivity.open(this, 1);
            return;
        }
        // Page status 3 is set while the request runs, and onComplete sets it to 5.
        setCurrentPageStatus(3);
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).getOrderAdd(tokenInfo.getAccessToken(), body).compose(Http.process(false))
                .subscribe(new HttpResponseObserver<OrderSmallBean>() {
                    @Override
                    protected void onSuccess(OrderSmallBean orderSmallBean) {
                        // The pay amount passed on is read back from the body and parsed to a
                        // double from the BigDecimal's string form.
                        PayActivity.jump2Pay(mContext, orderSmallBean.getId(),
                                productInfo.getCityId(),
                                productInfo.getFatherTitle(),
                                Double.parseDouble(body.get("payAmount").toString()),
                                1, orderSmallBean.getOrderCode(), false);
                    }

                    @Override
                    public void onComplete() {
                        setCurrentPageStatus(5);
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        // The base handling runs first, then the server's message is shown as a
                        // toast.
                        super.onLogicError(e);
                        CommonToast.Companion.message(e.getMsg());
                    }
                });
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_fill_info_editl;
    }
}
