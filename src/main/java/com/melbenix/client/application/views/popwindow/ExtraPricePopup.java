/*
 * A read-only list of additional-service prices with an order total and a confirm button, shown as
 * a scaled popup. initLayout binds the views and wires the clicks, and it creates the
 * non-selectable adapter that setAdditionServiceList later feeds. Confirm calls the optional
 * OnPupSureClickListen before dismissing. Tapping the extras header closes this popup and reopens
 * the CatchBillDeatilPopup passed to setLastPopView, so the two popups act as a back-and-forth
 * pair.
 */
package com.melbenix.client.application.views.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.freecar.ExtraPriceAdapter;
import com.melbenix.client.application.interfaces.OnPupSureClickListen;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.utils.SizeUtil;
import com.melbenix.client.application.utils.StringUtil;

import java.util.List;

import rx.functions.Action1;

public class ExtraPricePopup extends BasePopupWindow {

    private ListView mLvKxPrice;
    private TextView mTvSureOrder;
    private ExtraPriceAdapter mAdapter;
    private View mLlPriceDeatils,llExtra,includeBottom;
    private OnPupSureClickListen onPupSureClickListen;
    /**
     * Must be set before the user taps llExtra, because that click calls showPopupWindow on it
     * with no null check.
     */
    private CatchBillDeatilPopup lastPopView;

    public void setOnPupSureClickListen(OnPupSureClickListen onPupSureClickListen) {
        this.onPupSureClickListen = onPupSureClickListen;
    }
    public void setLastPopView(CatchBillDeatilPopup lastPopView) {
        this.lastPopView = lastPopView;
    }
    private TextView mTvOrderPrice;
    private List<AdditionalServiceInfo> additionServiceList;

    public ExtraPricePopup(Activity context) {
        super(context);
    }

    @Override
    public View getPopupView() {

        return getPopupViewById(R.layout.popup_extra_price);
    }

    @Override
    public View getAnimaView() {
        return null;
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
    protected void initLayout() {
        super.initLayout();
        mLvKxPrice = (ListView) mPopupView.findViewById(R.id.lv_kx_price);
        mTvSureOrder = (TextView) mPopupView.findViewById(R.id.tv_sure_order);
        mLlPriceDeatils = mPopupView.findViewById(R.id.ll_price_deatils);
        mTvOrderPrice = (TextView) mPopupView.findViewById(R.id.tv_order_price);

        llExtra = mPopupView.findViewById(R.id.ll_extra);
        includeBottom = mPopupView.findViewById(R.id.include_bottom);
        CheckBox cbDown = (CheckBox) mPopupView.findViewById(R.id.cb_down);
        // cb_down is reset to unchecked each time the layout is initialised.
        cbDown.setChecked(false);
        RxView.clicks(mLlPriceDeatils).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                dismiss();
            }
        });
        RxView.clicks(mTvSureOrder).subscribe(new Action1() {
            @Override
            public void call(Object o) {

                if (onPupSureClickListen!=null)
                    onPupSureClickListen.onSureClick();
                dismiss();
            }
        });

        // The order is dismiss first, then reopen the previous popup, which swaps one popup for
        // the other.
        RxView.clicks(llExtra).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                dismiss();
                lastPopView.showPopupWindow();
            }
        });
        mAdapter = new ExtraPriceAdapter(mContext);
        // With selection off, the list only displays prices.
        mAdapter.setCanSelect(false);
        mAdapter.setLastTextColor(true);
        mLvKxPrice.setAdapter(mAdapter);

    }


    /**
     * Needs initLayout to have created mAdapter, and the list must be non-null. With fewer than 4
     * items the list wraps its content. With 4 or more it gets a fixed height from
     * SizeUtil.dip2px(200), so the rows scroll inside that box.
     */
    public void setAdditionServiceList(List<AdditionalServiceInfo> additionServiceList) {
        this.additionServiceList = additionServiceList;
        mAdapter.setList(additionServiceList);
        if (additionServiceList.size()<4)
        mLvKxPrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        else{
            // The cast relies on the list's parent being a LinearLayout. The small-list branch
            // also installs LinearLayout.LayoutParams, so a later call still finds the expected
            // type.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLvKxPrice.getLayoutParams();
            params.height=SizeUtil.dip2px(200);
            mLvKxPrice.setLayoutParams(params);
            mLvKxPrice.setMinimumHeight(SizeUtil.dip2px(200));
        }
    }
    public void setTitle(String s) {
        if (!TextUtils.isEmpty(s)) {
            TextView tvTitle = (TextView) mPopupView.findViewById(R.id.tv_title);
            tvTitle.setText(s);
        }
    }
    public void hindPayButton(){
        includeBottom.setVisibility(View.GONE);
    }
    /**
     * An empty value leaves the previous total in place. The font shrinks for long text:
     * "12345.60" has 8 characters, so it gets 16sp, while "999.00" has 6 and stays at 20sp.
     */
    public void setTruestMoney(String money)
    {
        if (!StringUtil.isEmpty(money))
        {
            mTvOrderPrice.setText(money);
            if (mTvOrderPrice.getText().length()>6){
                mTvOrderPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,16 );
            }else{
                mTvOrderPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,20 );

            }
        }

    }
}
