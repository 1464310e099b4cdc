/*
 * Order-filling screen for a chosen car. open() stores the trip page data, the car and its
 * additions in static fields and then starts the activity, which reads them in initView and
 * initData, so open must run first. initData builds helper sections for extras, header, contact,
 * insurance and coupon. Their listeners write amounts into BigDecimal fields, and each write calls
 * showPrice, which recomputes and shows the total. showGuiZhe loads rule text into a layout and
 * keeps it as refundRule. The pay button runs nextActivity, which validates the sections in turn,
 * builds the order body map and submits it, then opens PayActivity with the new order's id.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.ViewHelp.CarInfoEditActivityHelp;
import com.melbenix.cli.ViewHelp.ItemBaoXianHelp;
import com.melbenix.cli.ViewHelp.ItemCouponHelp;
import com.melbenix.cli.ViewHelp.ItemFuJiaHelp;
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
import com.melbenix.cli.module.model.Addition;
import com.melbenix.cli.module.model.CarInfo;
import com.melbenix.cli.module.model.ContactInfo;
import com.melbenix.cli.module.model.GuiZheBean;
import com.melbenix.cli.module.model.OrderSmallBean;
import com.melbenix.cli.module.model.ToSelectCarPageData;
import com.melbenix.cli.module.model.UseCarInfo;
import com.melbenix.cli.module.pay.activity.PayActivity;
import com.melbenix.cli.module.ui.dialog.CustomDialog;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.VerUtil;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoEditActivity extends BaseActivity<EmptyPresenter> {

    private ItemUserHelp itemUserHelp;
    private CarInfoEditActivityHelp itemHeadHelp;
    private ItemFuJiaHelp itemFuJiaHelp;
    /**
     * Static, so the values last passed to open() are what any new instance reads.
     */
    static ToSelectCarPageData pageData;
    static CarInfo carInfo;
    static List<Addition> additions;

    public static void open(Context context, ToSelectCarPageData pageData1, CarInfo carInfo, List<Addition> additions1) {
        pageData = pageData1;
        CarInfoEditActivity.carInfo = carInfo;
        // Null or empty additions become an empty list, so later reads of additions always get a
        // list.
        if (ObjectUtils.isNotEmpty(additions1)) {
            additions = additions1;
        } else {
            additions = new ArrayList<>();
        }
        Intent intent = new Intent(context, CarInfoEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    /**
     * The dialog's confirm button only dismisses it and keeps the user on the screen. Cancel
     * performs the real back navigation.
     */
    @Override
    public void onBackPressed() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setOnDialogFeedbackListener(new OnDialogFeedbackListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                CarInfoEditActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_car_info_editl;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("填写订单");
        toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity();
            }
        });

        // The helpers created in initData receive this instance through setVerUtil, which ties
        // their validation to the same NestedScrollView.
        verUtil = new VerUtil();
        verUtil.setNestedScrollView(nestedScrollView);

        // The agreement icon reflects selectXieYi, which starts true. Each tap on the row flips
        // the value and redraws the icon.
        select_xieyi_icon.setImageResource(selectXieYi ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);
        findViewById(R.id.select_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectXieYi = !selectXieYi;
                select_xieyi_icon.setImageResource(selectXieYi ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);
            }
        });

        findViewById(R.id.select_xieyi_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String URL = "";
                // Action types 1 and 2 open the same agreement page, type 4 opens its own, and
                // type 3 and any other value share a third.
                switch (pageData.getActionType()) {
                    case 1:
                        URL = BaseConfig.URL_jinwaisongji;
                        break;
                    case 2:
                        URL = BaseConfig.URL_jinwaisongji;
                        break;
                    case 3:
                        URL = BaseConfig.URL_jinwaibaoche;
                        break;
                    case 4:
                        URL = BaseConfig.URL_dancijisong;
                        break;
                    default:
                        URL = BaseConfig.URL_jinwaibaoche;
                        break;
                }
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", URL);
                intent.putExtra("title", "知鹿旅行用车协议");
                startActivity(intent);
            }
        });
        showGuiZhe(pageData.getActionType());
    }

    /**
     * Clears the rule layout first, so a repeated call replaces the old rules instead of adding to
     * them. In the request, action type 4 becomes type 2 and every other type becomes 1. carSeat
     * is maxPassenger + 1 (a 4-passenger car sends 5), and days is fixed at 1.
     */
    private void showGuiZhe(int type) {
        ViewGroup guiZheLayout = findViewById(R.id.guizheLayout);
        guiZheLayout.removeAllViews();

        HashMap<String, Object> param = new HashMap<>();
        param.put("type", type == 4 ? 2 : 1);
        param.put("channelId", "YOUR_CHANNEL_ID");
        param.put("countryId", pageData.getFromCity().getCountryId());
        param.put("carLevel", carInfo.getLevelCode());
        param.put("carSeat", carInfo.getMaxPassenger() + 1);
        param.put("days", 1);

        final TokenInfo userToken = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .get_GuiZhe(userToken.getAccessToken(), param)
                .compose(Http.<GuiZheBean>process(false))
                .subscribe(new HttpResponseObserver<GuiZheBean>() {
                    @Override
                    protected void onSuccess(GuiZheBean data) {
                        // The raw list is kept for the order body. Each remark is also shown as a
                        // 12dp grey TextView with a 1.3 line-spacing multiplier and 5dp top
                        // padding.
                        refundRule = data.getRemark();
                        for (String remark : data.getRemark()) {
                            TextView tv = new TextView(mContext);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            tv.setLineSpacing(tv.getLineSpacingExtra(), 1.3f);
                            tv.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5), 0, 0);
                            tv.setText(remark);
                            guiZheLayout.addView(tv);
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                        CommonToast.Companion.message(e.getMsg());
                    }

                    // Left empty on purpose: completion needs no handling here.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Agreement starts accepted.
     */
    boolean selectXieYi = true;
    private VerUtil verUtil;

    ImageView select_xieyi_icon;
    TextView priceTv;
    View toPay;
    View coupon_pay;
    TextView couponPriceTv;

    @Override
    public void initData(Bundle savedInstanceState) {

        itemFuJiaHelp = new ItemFuJiaHelp(mContext, findViewById(R.id.fujia_Layout));
        itemFuJiaHelp.setVerUtil(verUtil);
        itemFuJiaHelp.setValueListener(new ItemFuJiaHelp.ValueListener() {
            @Override
            public void priceChangeOther(String key, BigDecimal amount) {
                if ("childSeatFee".equals(key)) {
                    amount_fuwu_child = amount;
                } else {
                    amount_fuwu_other.put(key, amount);
                }
                showPrice();
            }
        });
        //1、目前计算需要多少空位的事，减去客人数，再除以1.5
        BigDecimal jiesuanWeishu = new BigDecimal(carInfo.getMaxPassenger() - pageData.getPassengerInfo().getAdults() + "")
                .divide(new BigDecimal("1.5"), 2, BigDecimal.ROUND_FLOOR);
        // Worked numbers: a car for 6 with 3 adults gives 3 / 1.5 = 2.00, so 2. A car for 5 with 1
        // adult gives 4 / 1.5 = 2.66, floored to 2. Two adults over capacity give -2 / 1.5 =
        // -1.34, so -1. The free seats from the page data are passed alongside.
        itemFuJiaHelp.show(additions, pageData.getFreeSeats(), jiesuanWeishu.intValue());
        itemHeadHelp = new CarInfoEditActivityHelp();
        List<UseCarInfo> useCarInfos = itemHeadHelp.pageDataToUseCarInfoList(pageData);
        // The header takes isChineseGuide from itemFuJiaHelp, so the extras helper must be set up
        // before this call.
        itemHeadHelp.showHeadData(false, mContext, findViewById(R.id.head_layout),
                pageData.getActionType(), pageData.getPassengerInfo(), useCarInfos, carInfo,
                false, itemFuJiaHelp.isChineseGuide());


        ViewGroup userLayout = (ViewGroup) findViewById(R.id.user_layout);
        itemUserHelp = new ItemUserHelp(this, mContext, userLayout);
        itemUserHelp.setVerUtil(verUtil);
        itemUserHelp.show();

        //保险
        itemBaoXianHelp = new ItemBaoXianHelp(mContext, findViewById(R.id.baoxian_layout));
        itemBaoXianHelp.setVerUtil(verUtil);
        // The insurance email is shared through a static field on AddPeopleActivity. emailChange
        // writes the edited value back there.
        itemBaoXianHelp.setBaoXianEmail(AddPeopleActivity.baoXianEmail);
        itemBaoXianHelp.setValueListener(new ItemBaoXianHelp.ValueListener() {
            @Override
            public void priceChange(BigDecimal amount) {
                amount_baoxian = amount;
                showPrice();
            }

            @Override
            public void emailChange(String baoXianEmail) {
                AddPeopleActivity.baoXianEmail = baoXianEmail;
            }
        });
        // The use time is passed as both the start and the end of the insurance period.
        itemBaoXianHelp.loadData(pageData.getUseTime(), pageData.getUseTime(), pageData.getFromCity().getCountryId());

        // The car price is built from its string form, so the BigDecimal keeps the decimal text.
        // The first showPrice runs while the coupon is zero, so the coupon row starts hidden.
        amount_car = new BigDecimal(carInfo.getSetPrice() + "");
        showPrice();


        itemCouponHelp = new ItemCouponHelp(this, mContext, findViewById(R.id.coupon_layout));
        itemCouponHelp.setVerUtil(verUtil);
        // The coupon helper is given only the base car price, not the extras or insurance.
        itemCouponHelp.setBody(pageData.getFromCity().getCountryId(), pageData.getActionType(), amount_car);
        itemCouponHelp.setValueListener(new ItemCouponHelp.ValueListener() {
            @Override
            public void priceChange(BigDecimal amount) {
                //优惠券只能打折车费和保险
                BigDecimal carAndBaoXian = getAllCarAndBaoXianPrice();
                // The coupon amount is adjusted so that the remaining total is floored to 2
                // decimals. Example: a subtotal of 99.999 with a 20 coupon leaves 79.999, which is
                // floored to 79.99, so amount_coupon becomes 20.009. Nothing here limits the
                // coupon to the subtotal.
                BigDecimal yh2 = carAndBaoXian.subtract(amount).setScale(2, BigDecimal.ROUND_FLOOR);
                amount_coupon = carAndBaoXian.subtract(yh2);
                showPrice();
            }
        });
        itemCouponHelp.show();

    }

    private ItemCouponHelp itemCouponHelp;
    private ItemBaoXianHelp itemBaoXianHelp;
    private BigDecimal amount_car = new BigDecimal(0);

    private BigDecimal amount_coupon = new BigDecimal(0);

    private BigDecimal amount_fuwu_child = new BigDecimal(0);
    private Map<String, BigDecimal> amount_fuwu_other = new HashMap<>();

    private BigDecimal amount_baoxian = new BigDecimal(0);

    private void showPrice() {
        BigDecimal amount_all = getAllPrice();
        priceTv.setText(DoubleUtils.compareNumber(amount_all.doubleValue()));

        // compareTo is used, so a coupon of 0.00 also hides the row; equals would treat 0.00 and 0
        // as different.
        coupon_pay.setVisibility(amount_coupon.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        couponPriceTv.setText(DoubleUtils.compareNumber(amount_coupon.doubleValue()));
    }

    /**
     * Car + child seat + every other extra + insurance - coupon. Example: 300 + 20 + 50 + 10 - 30
     * = 350.
     */
    private BigDecimal getAllPrice() {
        BigDecimal result = new BigDecimal(0);
        result = result.add(amount_car);
        result = result.add(amount_fuwu_child);
        for (Map.Entry<String, BigDecimal> entry : amount_fuwu_other.entrySet()) {
            result = result.add(entry.getValue());
        }
        result = result.add(amount_baoxian);

        result = result.subtract(amount_coupon);
        return result;
    }

    /**
     * 含保险
     */
    private BigDecimal getAllCarAndBaoXianPrice() {
        // Same sum as getAllPrice but without the coupon. It is the base that coupon rounding
        // works from and is sent as "amount".
        BigDecimal result = new BigDecimal(0);
        result = result.add(amount_car);
        result = result.add(amount_fuwu_child);
        for (Map.Entry<String, BigDecimal> entry : amount_fuwu_other.entrySet()) {
            result = result.add(entry.getValue());
        }
        result = result.add(amount_baoxian);

        return result;
    }

    /**
     * 不含保险
     */
    private BigDecimal getAllCarPrice() {
        // Car plus extras only, with no insurance or coupon; it is sent as "carAmount".
        BigDecimal result = new BigDecimal(0);
        result = result.add(amount_car);
        result = result.add(amount_fuwu_child);
        for (Map.Entry<String, BigDecimal> entry : amount_fuwu_other.entrySet()) {
            result = result.add(entry.getValue());
        }
        return result;
    }



    @Override
    public void initEvent(Bundle savedInstanceState) {

    }


    /**
     * Stays null until the rules request succeeds; whatever value it holds when nextActivity runs
     * goes into the order body.
     */
    public ArrayList<String> refundRule;
    /**
     * Each helper's ver() returns null when its section fails, and the method stops at the first
     * failure. The order is contact, extras, insurance, then agreement. Contact details are copied
     * into the passenger info before the extras check, so they stay copied even if a later check
     * fails.
     */
    private void nextActivity() {
        ContactInfo contactInfo = itemUserHelp.ver();
        if (contactInfo == null) {
            return;
        }
        pageData.getPassengerInfo().setContactName(contactInfo.getContact());
        pageData.getPassengerInfo().setContactPhone(contactInfo.getTelphoneNumber());
        pageData.getPassengerInfo().setBackupPhone(contactInfo.getSecondPhone());
        pageData.getPassengerInfo().setWechatNo(contactInfo.getWechat());
        List<Addition> additions = itemFuJiaHelp.ver();

        if (additions == null) {
            return;
        }

        if (itemBaoXianHelp.ver() == null) {
            return;
        }
        // An unaccepted agreement scrolls to the icon and shows a toast instead of submitting.
        if (!selectXieYi) {
            verUtil.scrollByView(select_xieyi_icon);
            CommonToast.Companion.message("未同意知鹿旅行用车协议");
            return;
        }

        // Built from the page's schedule and cities. It goes into the body and is also passed to
        // submit for its from-city id.
        UseCarInfo useCarInfo = new UseCarInfo();
        useCarInfo.setProductTypeName(itemHeadHelp.getShowType());
        useCarInfo.setLocalTime(pageData.getUseTime());
        useCarInfo.setFromAddressName(pageData.getSchedule().getFromAddressName());
        useCarInfo.setFromAddress(pageData.getSchedule().getFromAddress());
        useCarInfo.setFromCity(pageData.getFromCity().getName());
        useCarInfo.setFromCityId(pageData.getFromCity().getId());
        useCarInfo.setToAddressName(pageData.getSchedule().getToAddressName());
        useCarInfo.setToCity(pageData.getToCity().getName());
        useCarInfo.setToCityId(pageData.getToCity().getId());
        useCarInfo.setToAddress(pageData.getSchedule().getToAddress());
        useCarInfo.setFromLatitude(pageData.getSchedule().getFromLatitude());
        useCarInfo.setFromLongitude(pageData.getSchedule().getFromLongitude());
        useCarInfo.setToLatitude(pageData.getSchedule().getToLatitude());
        useCarInfo.setToLongitude(pageData.getSchedule().getToLongitude());

        HashMap<String, Object> body = new HashMap<>();
        body.put("pid", pageData.getSchedule().getProductId());
        body.put("type", pageData.getActionType());
        // With the example numbers above: carAmount 370, carAmountOriginal 300, amount 380 and
        // payAmount 350.
        body.put("carAmount", getAllCarPrice());
        body.put("carAmountOriginal", amount_car);
        body.put("amount", getAllCarAndBaoXianPrice());
        body.put("payAmount", getAllPrice());
        // The coupon id and amount are sent only when a coupon item is selected.
        if (itemCouponHelp.getSelectItem() != null) {
            body.put("couponId", itemCouponHelp.getSelectItem().id);
            body.put("couponAmount", amount_coupon);
        }
        body.put("country", pageData.getFromCity().getCountry());
        body.put("countryId", pageData.getFromCity().getCountryId());
        body.put("modelId", carInfo.getCarTypeId());
        if (ObjectUtils.isNotEmpty(contactInfo.getRemark())) {
            body.put("remark", contactInfo.getRemark());
        }
        // flightNo is added only when flight info exists.
        if (ObjectUtils.isNotEmpty(pageData.getFlightInfo())) {
            body.put("flightNo", pageData.getFlightInfo().getFlightNumber().toString());
        }
        body.put("passengerInfo", pageData.getPassengerInfo());
        body.put("useCarInfo", useCarInfo);
        if (itemBaoXianHelp.getInsuredInfo() != null) {
            body.put("insuranceInfo", itemBaoXianHelp.getInsuredInfo());
        }
        body.put("additions", additions);
        body.put("refundRule", refundRule);

        body.put("productTypeName", itemHeadHelp.getShowType());

        submit(body, useCarInfo);
    }
    /**
     * 处理字符丢失
     */
    public static String replacer(StringBuffer in) {
        // A % not followed by two hex digits becomes %25, and every + becomes %2B, so that
        // URLDecoder keeps both as literal characters instead of failing or turning + into a
        // space. Example: "50%+a%20b" becomes "50%25%2Ba%20b" and decodes to "50%+a b". If a step
        // throws, the string as escaped so far is returned.
        String out = in.toString();
        try {
            out = out.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            out = out.replaceAll("\\+", "%2B");
            out = URLDecoder.decode(out, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }


    private void submit(final HashMap<String, Object> body, final UseCarInfo useCarInfo) {
        // A user who is not logged in is sent to LoginActivity with 1, and no order is sent.
        if (!isLogin()) {
            LoginActivity.open(this, 1);
            return;
        }
        // Page status 3 is set before the request, and status 5 is set in onComplete.
        setCurrentPageStatus(3);

        final TokenInfo userToken = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .commitCarOrder2(userToken.getAccessToken(), body)
                .compose(Http.<OrderSmallBean>process(false))
                .subscribe(new HttpResponseObserver<OrderSmallBean>() {
                    @Override
                    protected void onSuccess(OrderSmallBean smallBean) {
                        // The pay amount is read back from the body map through toString and
                        // parseDouble, so the pay screen gets the same value that was submitted.
                        PayActivity.jump2Pay(mContext, smallBean.getId(), useCarInfo.getFromCityId(),
                                itemHeadHelp.getShowTitle(), Double.parseDouble(body.get("payAmount").toString()),
                                0, smallBean.getCode(),false);
                    }

                    @Override
                    public void onComplete() {
                        setCurrentPageStatus(5);
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                        CommonToast.Companion.message(e.getMsg());
                    }
                });
    }

    View freeRuleLayout;
    NestedScrollView nestedScrollView;
}
