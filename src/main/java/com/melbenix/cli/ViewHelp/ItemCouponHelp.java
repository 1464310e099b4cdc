/*
 * Shows a coupon row in a container, counts the coupons the server reports as available for a
 * product, and reports the reduction from the chosen coupon through ValueListener. Call setBody
 * before show, because show builds the request body from countryId, productType and amount at that
 * moment. show inflates the row and starts the count request. It also registers two LiveEventBus
 * observers: one for the available count and one for the selected coupon. Both observers feed
 * changeAllSize and changeItem, which share the selectItem and allSize state. Tapping the row
 * opens CouponListActivity with the same request body and the current selection.
 */
package com.melbenix.cli.ViewHelp;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.model.ContactInfo;
import com.melbenix.cli.module.personal.coupon.CouponBean;
import com.melbenix.cli.module.personal.coupon.CouponListActivity;
import com.melbenix.cli.utils.VerUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemCouponHelp {
    Context mContext;
    ViewGroup viewGroup;
    String countryId;
    int productType;
    BigDecimal amount;
    private LayoutInflater inflater;
    ValueListener valueListener;
    private View itemView;
    LifecycleOwner owner;
    /**
     * A null value means no coupon is chosen. While it is set, the price text shows the coupon
     * instead of the available count.
     */
    private CouponBean selectItem;
    /**
     * Holds the last known count of available coupons, so the count can be shown again when a
     * selection is cleared.
     */
    private int allSize;

    public ItemCouponHelp(LifecycleOwner owner, Context mContext, ViewGroup viewGroup) {
        this.owner = owner;
        this.mContext = mContext;
        this.viewGroup = viewGroup;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    VerUtil verUtil;

    public void setVerUtil(VerUtil verUtil) {
        this.verUtil = verUtil;
    }

    /**
     * Each call inflates a fresh row and registers the event bus observers again, so setBody has
     * to be called first.
     */
    public void show() {
        viewGroup.removeAllViews();
        inflater = LayoutInflater.from(mContext);
        itemView = inflater.inflate(R.layout.item_coupon_help, null);
        loadEditView();
        viewGroup.addView(itemView);
    }

    public void setBody(String countryId, int productType, BigDecimal amount) {
        this.countryId = countryId;
        this.productType = productType;
        this.amount = amount;
    }

    public CouponBean getSelectItem() {
        return selectItem;
    }

    private void loadEditView() {
        // Count updates posted on this key replace allSize. If a coupon is already selected, the
        // row keeps showing that coupon.
        LiveEventBus.get().with("coupon_select_allSize", Integer.class).observe(owner, integer -> {
            changeAllSize(integer);
        });
        // A null selection restores the default label, shows the stored count again and reports a
        // zero reduction.
        LiveEventBus.get().with("coupon_select", CouponBean.class).observe(owner, selectItem -> {
            this.selectItem = selectItem;
            if (this.selectItem != null) {
                changeItem(this.selectItem);
            } else {
                ((TextView) itemView.findViewById(R.id.name)).setText("优惠券");
                changeAllSize(allSize);
                if (valueListener != null) valueListener.priceChange(new BigDecimal(0));
            }
        });
        TextView name = (TextView) itemView.findViewById(R.id.name);
        name.setText("优惠券");
        // The body is built once per show. A later setBody only reaches the server and the coupon
        // list after show is called again.
        HashMap<String, Object> couponBody = new HashMap<>();
        List<String> countryIds = new ArrayList<>();
        // countryId is sent as a one-element list, not as a plain string.
        countryIds.add(countryId);
        couponBody.put("countryId", countryIds);
        couponBody.put("productType", productType);
        couponBody.put("amount", amount);
        itemView.setOnClickListener(view -> {
            // selectItem is read at click time, so the list opens with whatever selection is
            // current.
            CouponListActivity.open(mContext, couponBody, selectItem);
        });
        // Shows the "none available" state until loadData returns a count.
        changeAllSize(0);
        loadData(couponBody);
    }

    /**
     * Type 1 shows and reports the coupon's fixed amount. Any other type is treated as a discount:
     * the reduction is (100 − discount) × amount / 100, floored to 10 decimals and capped at
     * maximum. For example, discount 85 on amount 200 gives 30, and a maximum of 20 lowers it to
     * 20. The discount path needs amount set through setBody.
     */
    private void changeItem(CouponBean selectItem) {
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView price = (TextView) itemView.findViewById(R.id.price);
        price.setTextColor(mContext.getResources().getColor(R.color.color_ff4a17));
        if (selectItem.type == 1) {
            name.setText("满减券");
            price.setText("-" + DoubleUtils.compareNumber(selectItem.detail.amount) + "元");
            if (valueListener != null)
                valueListener.priceChange(new BigDecimal(selectItem.detail.amount + ""));
        } else {
            name.setText("折扣券");
            price.setText(selectItem.detail.getDiscount() + "折");
            if (valueListener != null) {
                //减免折扣
                BigDecimal reduce = new BigDecimal((100 - selectItem.detail.discount) + "").multiply(this.amount)
                        .divide(new BigDecimal("100"), 10, BigDecimal.ROUND_FLOOR);
                if (reduce.doubleValue() > selectItem.detail.maximum)
                    reduce = new BigDecimal(selectItem.detail.maximum + "");
                valueListener.priceChange(reduce);
            }
        }
    }

    /**
     * Always stores the size, but an active selection takes priority and is re-rendered and
     * re-reported. Otherwise a positive size is shown in the accent colour and zero in grey.
     */
    private void changeAllSize(int size) {
        allSize = size;
        if (selectItem != null) {
            changeItem(selectItem);
            return;
        }
        TextView price = (TextView) itemView.findViewById(R.id.price);
        if (size > 0) {
            price.setText(size + "张可用");
            price.setTextColor(mContext.getResources().getColor(R.color.color_ff4a17));
        } else {
            price.setText("暂无可用");
            price.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Needs a logged-in session token. Only entries with available set are counted. A null list
     * counts as 0, and a logic error also resets the count to 0.
     */
    private void loadData(HashMap<String, Object> couponBody) {
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class).getCouponListForProduct(tokenInfo.getAccessToken(), couponBody)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<List<CouponBean>>() {
                    @Override
                    protected void onSuccess(List<CouponBean> list) {

                        int size = 0;
                        if (list != null) {
                            for (CouponBean couponBean : list) {
                                if (couponBean.available) size++;
                            }
                        }
                        changeAllSize(size);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtil.e("TTT", "ppp");
                    }

                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        super.onLogicError(error);
                        changeAllSize(0);
                    }
                });
    }

    /**
     * Receives the amount taken off the price, which is zero when no coupon is selected.
     */
    public interface ValueListener {
        void priceChange(BigDecimal priceChange);
    }

    /**
     * Returns null when the field check fails. Otherwise it returns a new ContactInfo with no
     * fields filled in.
     */
    public ContactInfo ver() {
        ContactInfo contactInfo = new ContactInfo();
        String name = null;
        name = verInput(R.id.userName, null);
        if (name == null) return null;
        return contactInfo;
    }

    /**
     * Checks the given view, or the view with this id inside the row, through verUtil, so
     * setVerUtil must be called first. ver treats a null result as a failed check.
     */
    public String verInput(int id, TextView edittext) {
        return verUtil.verInput(edittext == null ? findViewById(id) : edittext);
    }

    private <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
