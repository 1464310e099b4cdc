/*
 * Bill-detail popup that shows a car booking's price breakdown: meal or package price,
 * over-distance fee, night fee, coupon discount, hotel fee, optional extra services and the final
 * payable amount. The caller fills it through setters. setmData and setAdditionServiceList both
 * run initData, which fills the fee rows and then runs extraPrice to compute the total. Because of
 * this, the full total appears only once both a CarType2 and a service list are set, in either
 * order. setFavoMoney must come before that last call for the coupon to be subtracted. Every
 * setter writes to views looked up in initLayout, so the layout must be initialised first.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.databinding.PopupCatchBillDeatilBinding;
import com.melbenix.client.application.interfaces.OnPupSureClickListen;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.utils.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import rx.functions.Action1;

/**
 * <p>Description:账单详情弹窗</p>
 */
@SuppressWarnings("all")
public class CatchBillDeatilPopup extends BasePopupWindow implements
		View.OnClickListener {
	private TextView mTvMealMoney;
	private TextView mTvFavoMoney;
	private TextView mTvOutMiles;
	private TextView mTvOutmileMoney;
	private TextView mTvOuttimeExplain;
	private TextView mTvOrderPrice;
	private TextView mTvNightMoney;
	private TextView mTvSureOrder;
	private TextView mTvIncludeMeal;

	private OnPupSureClickListen onPupSureClickListen;
	private RelativeLayout mLlOrderPrice;
	private TextView mTvSure;
	private RelativeLayout mRlAllMoney;
	private TextView mTvAllMoney;
	private TextView mTvKxfuPrice;
	private ListView mLvKxPrice;
	private View mLlExtra;
	private CarType2 mData;
	private OnMealClickListener listener;
	private View mLine1;
	/**
	 * Extra paid services. A null list hides the extra and coupon rows in extraPrice instead of
	 * computing a total.
	 */
	private List<AdditionalServiceInfo> additionServiceList;
	/**
	 * Coupon amount subtracted from the set price in extraPrice. It stays null until setFavoMoney
	 * is called.
	 */
	private BigDecimal favoMoney;
	private View mRlMeal;
	/**
	 * Set price minus coupon, without extras. It stays null until extraPrice runs with both mData
	 * and the service list present. The extra-services popup checks this to decide whether to
	 * offer payment.
	 */
	private BigDecimal totalMoney;
	private View rlNightfee;
	public String packageContainsOne = "司导服务费、车辆使用费、小费，燃油费、停车费、过路费、高速费、夜间服务费。";
	public String packageContainsTwo = "司机服务费、车辆使用费、燃油费、小费、燃油费、停车费、过路费、路桥费、高速费、夜间服务费。";
	public String packageContainsThree = "司导服务费、车辆使用费、小费，餐补、燃油费、停车费、过路费、高速费、空驶费。(周边包车还包括进城费；跨城包车还包括进城费、司机住宿补助费)";

	public CatchBillDeatilPopup(Activity context) {
		super(context);
	}

	public void setOnMealClickListener(OnMealClickListener listener) {
		this.listener = listener;
	}

	public void setmData(CarType2 mData) {
		this.mData = mData;
		initData();
	}

	public void setAdditionServiceList(List<AdditionalServiceInfo> additionServiceList) {
		this.additionServiceList = additionServiceList;
		initData();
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
		// The binding is kept so setHotelFee, setFavoMoney and setOutMaleAndBill can reach rows
		// through generated fields instead of findViewById.
		binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
				R.layout.popup_catch_bill_deatil, null, false);
		return binding.getRoot();
	}

	@Override
	protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {

		return super.getDefaultSlideFromBottomAnimationSet();
	}

	public void hindNightFee() {
		rlNightfee.setVisibility(View.GONE);

	}

	@Override
	public View getAnimaView() {
		return null;
	}

	private PopupCatchBillDeatilBinding binding;
	private View includeBottom;
	private View mRlConpou;
	private View empty_view;

	@Override
	protected void initLayout() {
		super.initLayout();
		empty_view = mPopupView.findViewById(R.id.empty_view);
		mTvMealMoney = (TextView) mPopupView.findViewById(R.id.tv_meal_money);
		mTvOutMiles = (TextView) mPopupView.findViewById(R.id.tv_out_miles);
		mRlConpou = mPopupView.findViewById(R.id.rl_coupon);
		rlNightfee = mPopupView.findViewById(R.id.rl_nightfee);
		includeBottom = mPopupView.findViewById(R.id.include_bottom);
		mTvOutmileMoney = (TextView) mPopupView
				.findViewById(R.id.tv_outmile_money);
		mTvOuttimeExplain = (TextView) mPopupView
				.findViewById(R.id.tv_outtime_explain);
		mTvFavoMoney = (TextView) mPopupView.findViewById(R.id.tv_favo_money);
		mTvOrderPrice = (TextView) mPopupView.findViewById(R.id.tv_order_price);
		mTvNightMoney = (TextView) mPopupView
				.findViewById(R.id.tv_night_money);
		View ll_price_deatils = mPopupView.findViewById(R.id.ll_price_deatils);
		ll_price_deatils.setOnClickListener(this);
		CheckBox cb_down = (CheckBox) mPopupView.findViewById(R.id.cb_down);
		mRlMeal = mPopupView.findViewById(R.id.rl_meal);
		mTvSureOrder = (TextView) mPopupView.findViewById(R.id.tv_sure_order);
		mTvSureOrder.setOnClickListener(this);
		mLlOrderPrice = (RelativeLayout) mPopupView
				.findViewById(R.id.ll_order_price);
		mTvSure = (TextView) mPopupView.findViewById(R.id.tv_sure);
		mTvSure.setOnClickListener(this);
		setAnimotionStyle(R.style.popwin_anim_style);
		// The details toggle starts checked, matching the expanded breakdown shown when the popup
		// opens.
		cb_down.setChecked(true);
		mRlAllMoney = (RelativeLayout) mPopupView.findViewById(R.id.rl_all_money);
		mLine1 = mPopupView.findViewById(R.id.line1);
		mTvAllMoney = (TextView) mPopupView.findViewById(R.id.tv_all_money);
		mTvKxfuPrice = (TextView) mPopupView.findViewById(R.id.kxfu_price);
		mLvKxPrice = (ListView) mPopupView.findViewById(R.id.lv_kx_price);
		mLlExtra = mPopupView.findViewById(R.id.ll_extra);
		mTvIncludeMeal = (TextView) mPopupView.findViewById(R.id.tv_include_meal);
		empty_view.setOnClickListener(this);
		// A tap on the meal row is forwarded only if a listener was registered. Otherwise the tap
		// does nothing.
		RxView.clicks(mRlMeal).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				if (listener != null) {
					listener.click();
				}
			}
		});

	}

	public void hindBottomPay() {
		includeBottom.setVisibility(View.GONE);
	}

	/**
	 * Does nothing without mData. The order price is first set to the plain set price by
	 * setSelMoney, then overwritten with the full total if extraPrice has a service list.
	 */
	private void initData() {
		if (mData != null) {
			setSelMoney(StringUtil.m2(mData.getCarPrice().doubleValue()), StringUtil.m2(mData.getSetPrice().doubleValue()));
			setOutMaleAndBill(mData.overDistance, mData.getFeeOverDistance() != null ?
					StringUtil.m2(Double.valueOf(mData.getFeeOverDistance().doubleValue())) + "" : "0.00");
			// Shows 0.00 when the fee is null or its integer part is 0.
			mTvNightMoney.setText("¥" + ((mData.getFeeNight() != null && mData.getFeeNight().intValue() != 0) ?
					StringUtil.m2(Double.valueOf(mData.getFeeNight().doubleValue())) : "0.00"));
			// The night-fee row is filled and then hidden, so every initData call leaves it gone.
			hindNightFee();
			extraPrice();
		}
	}

	private int totleExtraPrice = 0;

	/**
	 * Adds up each service's price into an int and shows it as whole currency with a literal ".00"
	 * suffix. The extras row is visible only when the sum is above zero.
	 */
	private void extraPrice() {
		if (additionServiceList != null) {
			totleExtraPrice = 0;
			for (AdditionalServiceInfo additionalServiceInfo : additionServiceList) {
				totleExtraPrice += additionalServiceInfo.price;
			}
			mTvKxfuPrice.setText("￥" + totleExtraPrice + ".00");
			mLlExtra.setVisibility(totleExtraPrice > 0 ? View.VISIBLE : View.GONE);
			// A tap closes this popup and opens ExtraPricePopup with the same list. With a known
			// total, it passes the confirm listener and the total plus extras. Without one, the
			// pay button is hidden.
			RxView.clicks(mLlExtra).subscribe(new Action1<Void>() {
				@Override
				public void call(Void aVoid) {
					if (additionServiceList != null && additionServiceList.size() > 0) {
						dismiss();
						ExtraPricePopup extraPricePopup = new ExtraPricePopup(mContext);
						extraPricePopup.setAdditionServiceList(additionServiceList);
						if(totalMoney!=null){
							extraPricePopup.setOnPupSureClickListen(onPupSureClickListen);
							extraPricePopup.setTruestMoney(StringUtil.m2(totalMoney.add(new BigDecimal(totleExtraPrice)).doubleValue()));
						}else{
							extraPricePopup.hindPayButton();
						}
						extraPricePopup.showPopupWindow();
						extraPricePopup.setLastPopView(CatchBillDeatilPopup.this);
					}
				}
			});
			if (mData != null) {
				totalMoney = mData.getSetPrice();
				if (favoMoney != null) {
					// Example: set price 300 and coupon 20 give totalMoney 280. Extras of 50 then
					// make the shown total 330.00.
					totalMoney = totalMoney.subtract(favoMoney);
					mTvFavoMoney.setText(StringUtil.m2(Double.valueOf(favoMoney.doubleValue())));
					mRlConpou.setVisibility(favoMoney.intValue() > 0 ? View.VISIBLE : View.GONE);
				}
				// The coupon row is hidden when the displayed coupon text reads 0.00, even if the
				// positive-amount check above showed it.
				if (mTvFavoMoney.getText().equals("0.00")) {
					mRlConpou.setVisibility(View.GONE);
				}
				double allmoney = totalMoney.add(new BigDecimal(totleExtraPrice)).doubleValue();
				setTruestMoney(StringUtil.m2(allmoney) + "");
				mTvOutmileMoney.setText(mData.getFeeOverDistance() == null ? "0.00" : (StringUtil.m2(Double.valueOf(mData
						.getFeeOverDistance().doubleValue())) + ""));
			}
		} else {
			mLlExtra.setVisibility(View.GONE);
			mRlConpou.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the footer from the order-price block to a single confirm button plus a total row.
	 * It is skipped if the views are not yet looked up.
	 */
	public void showSimpleSure() {
		if (mTvSure != null && mLlOrderPrice != null) {
			mTvSure.setVisibility(View.VISIBLE);
			mLlOrderPrice.setVisibility(View.GONE);
			mRlAllMoney.setVisibility(View.VISIBLE);
			mLine1.setVisibility(View.VISIBLE);
		}
	}

	public void hindExtra() {
		mLlExtra.setVisibility(View.GONE);
	}

	/**
	 * Only shows the hotel row for a fee whose integer part is above zero. A smaller fee leaves
	 * the row as it was.
	 */
	public void setHotelFee(BigDecimal sumHotelFee) {
		if (sumHotelFee.intValue() > 0) {
			binding.llZsf.setVisibility(View.VISIBLE);
			binding.tvZsf.setText("￥" + StringUtil.m2(Double.valueOf(sumHotelFee.doubleValue())));
		}
	}

	public void setSelMoney(String selMoney, String setPrice) {
		mTvMealMoney.setText("￥" + selMoney);
		setTruestMoney(setPrice);
	}

	/**
	 * Ignores input that StringUtil.isEmpty rejects. Text longer than 6 characters drops to 16sp
	 * so it fits: "1234.56" (7 characters) gets 16sp, "999.00" gets 20sp. The same value, prefixed
	 * with ￥, goes to the all-money row.
	 */
	public void setTruestMoney(String s) {
		if (!StringUtil.isEmpty(s)) {
			mTvOrderPrice.setText(s);
			if (mTvOrderPrice.getText().length() > 6) {
				mTvOrderPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			} else {
				mTvOrderPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			}
			mTvAllMoney.setText(new StringBuffer().append("￥").append(s));
		}
	}

	public String getPriceString() {
		return mTvOrderPrice.getText() + "";
	}

	/**
	 * Only stores the amount and toggles the coupon row. It takes effect on the total the next
	 * time extraPrice runs.
	 */
	public void setFavoMoney(BigDecimal sumYhqFee) {
		favoMoney = sumYhqFee;
		if (sumYhqFee != null && sumYhqFee.intValue() > 0) {
			binding.rlCoupon.setVisibility(View.VISIBLE);
			binding.tvFavoMoney.setText(StringUtil.m2(Double.valueOf(sumYhqFee.doubleValue())));
		} else {
			binding.rlCoupon.setVisibility(View.GONE);
		}
	}

	public void setOnPupSureClickListen(
			OnPupSureClickListen onPupSureClickListen) {
		this.onPupSureClickListen = onPupSureClickListen;
	}

	/**
	 * Divides the distance by 1000 and formats it with one decimal. "#.0" drops the leading zero,
	 * so 400 becomes ".4", which is patched to "0.4". The over-distance row is hidden when the
	 * bill text is exactly "0.00".
	 */
	public void setOutMaleAndBill(float _male, String bill) {
		DecimalFormat df = new DecimalFormat("#.0");
		String male = df
				.format(_male / 1000.0F);
		if (male.startsWith(".")) {
			male = 0 + male;
		}
		mTvOutMiles.setText(new StringBuffer().append(male).append("公里"));
		binding.llClcf.setVisibility(bill.equals("0.00") ? View.GONE : View.VISIBLE);
		mTvOutmileMoney.setText(bill);
	}

	public void setHoldMoney(String setPrice) {

	}


	public void setSureTitle(String btn) {
		if (mTvSureOrder != null) {
			mTvSureOrder.setText(btn);
		}
	}

	/**
	 * Builds an HTML sentence with the hourly price in an orange font tag, using "0" when the
	 * price is empty. API 24 and above uses the flagged fromHtml overload. Older versions use the
	 * single-argument one.
	 */
	public void setOuttimeExplain(int carFreeTime, String carAutoOutTimePrice) {
		StringBuffer outTimeStr = new StringBuffer();
		outTimeStr.append("司机免费等待").append(carFreeTime).append("分钟，超过免费等待时间需向司机当面支付超时等候费").append("<font color='#FF6000'>").
				append(TextUtils.isEmpty(carAutoOutTimePrice) ? "0" : carAutoOutTimePrice).append("元/小时").append("</font>(仅供参考)");
		if (Build.VERSION.SDK_INT >= 24) {
			mTvOuttimeExplain.setText(Html.fromHtml(outTimeStr.toString(), Html.FROM_HTML_MODE_COMPACT));
		} else {
			mTvOuttimeExplain.setText(Html.fromHtml(outTimeStr.toString()));
		}
	}

	public void setPackageContains(String packageContain) {
		mTvIncludeMeal.setText(packageContain);
	}

	@Override
	public void onClick(View view) {
		// The blank area, the simple confirm button and the details header all just dismiss.
		switch (view.getId()) {
			case R.id.empty_view:
			case R.id.tv_sure:
			case R.id.ll_price_deatils:
				dismiss();
				break;
			case R.id.tv_sure_order:
				// The listener is notified before the popup is dismissed, and dismissal happens
				// even without a listener.
				if (onPupSureClickListen != null) {
					onPupSureClickListen.onSureClick();
				}
				dismiss();
				break;

		}
	}

	/**
	 * Replaces the service list and recomputes the extras and total without re-running the other
	 * fee rows in initData.
	 */
	public void setExtraPrice(List<AdditionalServiceInfo> addPrice) {
		this.additionServiceList = addPrice;
		extraPrice();
	}

	public interface OnMealClickListener {
		void click();
	}
}
