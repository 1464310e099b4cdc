/*
 * A bill-detail popup for a set-meal order, filled from an OrderDetail by setData. It shows the
 * set amount, coupon discount, payable total, additional-service sum, night fee, over-distance
 * distance and charge, and a waiting-fee explanation. Views come from two sources: findViewById in
 * initLayout, and the data-binding object created in getPopupView. The setters use both, so they
 * need both inflation and initLayout to have run. Rows whose amount is zero or absent are hidden.
 * The confirm button calls the optional OnPupSureClickListen and then dismisses.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.databinding.PopupSetmealBillDeatilBinding;
import com.melbenix.client.application.interfaces.OnPupSureClickListen;
import com.melbenix.client.application.modles.OrderDetail;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.utils.BigDecimalUtil;
import com.melbenix.client.application.utils.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MealBillDeatilPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView tv_meal_money, tv_outtime_explain, tv_include_meal;
    private TextView tv_favo_money;
    private TextView tv_sure_order;
    private TextView tv_order_price;
    private CheckBox cb_down;
    private RelativeLayout ll_order_price;
    private TextView tv_sure;
    private RelativeLayout rl_all_money;
    private View line1;
    private TextView tv_all_money;
    /**
     * Created in getPopupView. setExtraPrice, setNightPrice, setOutMaleAndBill and setFavoMoney
     * reach their rows through it.
     */
    private PopupSetmealBillDeatilBinding binding;
    private OnPupSureClickListen onPupSureClickListen;

    public MealBillDeatilPopup(Activity context) {
        super(context);
    }

    @Override
    protected Animation getShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.empty_view);
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.popup_setmeal_bill_deatil, null, false);
        return binding.getRoot();
    }

    @Override
    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        return super.getDefaultSlideFromBottomAnimationSet();
    }

    public void setOnPupSureClickListen(OnPupSureClickListen onPupSureClickListen) {
        this.onPupSureClickListen = onPupSureClickListen;
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        tv_meal_money = (TextView) mPopupView.findViewById(R.id.tv_meal_money);
        tv_outtime_explain = (TextView) mPopupView.findViewById(R.id.tv_outtime_explain);
        tv_include_meal = (TextView) mPopupView.findViewById(R.id.tv_include_meal);
        tv_favo_money = (TextView) mPopupView.findViewById(R.id.tv_favo_money);
        mPopupView.findViewById(R.id.ll_price_deatils).setOnClickListener(this);
        tv_sure_order = (TextView) mPopupView.findViewById(R.id.tv_sure_order);
        tv_sure_order.setOnClickListener(this);
        tv_order_price = (TextView) mPopupView.findViewById(R.id.tv_order_price);
        cb_down = (CheckBox) mPopupView.findViewById(R.id.cb_down);
        ll_order_price = (RelativeLayout) mPopupView.findViewById(R.id.ll_order_price);
        tv_sure = (TextView) mPopupView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        // cb_down starts checked here, unlike ExtraPricePopup, which unchecks its own.
        cb_down.setChecked(true);
        rl_all_money = (RelativeLayout) mPopupView.findViewById(R.id.rl_all_money);
        line1 = mPopupView.findViewById(R.id.line1);
        tv_all_money = (TextView) mPopupView.findViewById(R.id.tv_all_money);
        setAnimotionStyle(R.style.popwin_anim_style);
    }

    /**
     * Swaps the price-and-confirm footer for a single close button plus a total row and divider.
     * It returns early if initLayout has not bound the views yet.
     */
    public void showSimpleSure() {
        if (tv_sure == null || ll_order_price == null) {
            return;
        }
        tv_sure.setVisibility(View.VISIBLE);
        ll_order_price.setVisibility(View.GONE);
        rl_all_money.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
    }

    /**
     * orderDetail, its set amount and its additional-service list must be non-null. showSimpleSure
     * runs before setTruestMoney, so the total row is visible when the amount is written. The
     * payable amount is the set amount minus the coupon, converted to text.
     */
    public void setData(OrderDetail orderDetail) {
        setSelMoney(orderDetail.getSetAmount().toString());
        setOuttimeExplain(orderDetail.getFreeTime(), orderDetail.getFeeOverHour());
        setMealInclude();
        showSimpleSure();
        setFavoMoney(orderDetail.getCouponeAmount());
        setTruestMoney( (BigDecimalUtil.subtract(orderDetail.getSetAmount(), orderDetail.getCouponeAmount())+""));
        // The prices are summed exactly in BigDecimal and turned into a double only for display
        // formatting. For example, prices of 30 and 12.5 give 42.5, which is then passed to
        // StringUtil.m2.
        BigDecimal price = BigDecimal.ZERO;
        for (AdditionalServiceInfo additionalServiceInfo : orderDetail.getAdditionalServiceList()) {
            price = price.add(new BigDecimal(additionalServiceInfo.price));
        }
        setExtraPrice(StringUtil.m2(price.doubleValue()));
        //夜间服务费
        setNightPrice(orderDetail.getNightPrice());
        setOutMaleAndBill(orderDetail.getOverDistance(), orderDetail.getOverDistanceAmount()+"");

    }

    public void setSelMoney(String money) {
        // Prefixes the currency sign to the text as given.
        tv_meal_money.setText(new StringBuffer().append("￥").append(money));
    }

    /**
     * Writes the same amount to both footers: tv_order_price without a symbol and tv_all_money
     * with ￥. An empty value leaves both unchanged.
     */
    public void setTruestMoney(String money) {
        if (!StringUtil.isEmpty(money)) {
            tv_order_price.setText(money);
            tv_all_money.setText(new StringBuffer().append("￥").append(money));
        }

    }

    public void setExtraPrice(String money) {
        // The row is hidden only for an empty string or exactly "0.00". An unformatted "0" would
        // still show it.
        if (!StringUtil.isEmpty(money) && ! money.equals("0.00")) {
            binding.llExtra.setVisibility(View.VISIBLE);
            binding.kxfuPrice.setText(new StringBuffer().append("￥").append(money));
        } else {
            binding.llExtra.setVisibility(View.GONE);
        }
    }

    public void setNightPrice(BigDecimal money) {
        // intValue truncates, so any fee below 1 is hidden. A fee of 0.5 gives 0 and hides the
        // row, while 12.8 shows it. money must be non-null.
        if (money.intValue() == 0) {
            binding.nightMoney.setVisibility(View.GONE);
        } else {
            binding.nightMoney.setVisibility(View.VISIBLE);
            binding.tvNightMoney.setText(new StringBuilder().append("¥").append(money.intValue() == 0 ? "0.00" : StringUtil.m2(money.doubleValue())));
        }

    }

    /**
     * male is divided by 1000 and shown to one decimal as kilometres. For 12500 that gives 12.5,
     * shown as "12.5". For 0, the "#.0" pattern yields ".0", which is rewritten as "0.0". bill is
     * shown as passed.
     */
    public void setOutMaleAndBill(float male, String bill) {
        DecimalFormat df = new DecimalFormat("#.0");
        String s = df.format(male / 1000.0F);
        if (s.equals(".0"))
            s = "0.0";
        binding.tvOutMiles.setText(new StringBuffer().append(s).append("公里"));
        binding.tvOutmileMoney.setText(bill);
    }

    public void setFavoMoney(BigDecimal favoMoney) {
        // Null or any coupon whose whole part is zero hides the row. For example, 0.8 truncates to
        // 0, so that discount is not shown.
        if (favoMoney == null || favoMoney.intValue() == 0) {
            binding.rlConpouMoney.setVisibility(View.GONE);
        } else {
            tv_favo_money.setText(new StringBuffer().append("-￥").append(favoMoney));
            binding.rlConpouMoney.setVisibility(View.VISIBLE);
        }
    }

    public void setSureTitle(String btnStr) {
        if (tv_sure_order != null) {
            tv_sure_order.setText(btnStr);
        }
    }

    /**
     * Builds HTML in which the hourly rate sits inside a coloured font tag, and Html.fromHtml
     * renders it. An empty rate prints as 0.
     */
    public void setOuttimeExplain(int freeTime, String outBill) {
        StringBuffer outTimeStr = new StringBuffer();
        outTimeStr.append("超时等候费：司机免费等待").
                append(freeTime).
                append("分钟，超过免费等待时间需支付超时等候费").
                append("<font color='#FF6000'>").append(TextUtils.isEmpty(outBill) ? "0" : outBill).
                append("元/小时").append("</font>").
                append(",及其它未提及费用（若产生以上费用，均需面付司机）。");
        tv_outtime_explain.setText(Html.fromHtml(outTimeStr.toString()));

    }

    public void setMealInclude() {
        tv_include_meal.setText("行驶费、司机代驾服务费、车辆使用费、车辆燃油费、夜间服务费、进城费、司机小费等；" +
                "无须支付以上列表中以外费用。");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
            case R.id.ll_price_deatils:
                dismiss();
                break;
            case R.id.tv_sure_order:
                if (onPupSureClickListen != null)
                    onPupSureClickListen.onSureClick();
                dismiss();
                break;
        }
    }
}
