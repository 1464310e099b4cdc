/*
 * Renders coupons in a list, choosing the price text by coupon type and then restyling each row by
 * status. getView fills in the amount, the minimum-spend or maximum-deduction line, the
 * description fields, the expiry date and a count of remaining days. checkState then picks the
 * background and either normal or grey colors. For used and expired coupons it overwrites the
 * remaining-days text, so it must run after that text is set.
 */
package com.melbenix.client.application.adapters.mymanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.mymanage.coupon.CouponEntity;
import com.melbenix.client.application.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 优惠券
public class CommonCouponAdapter extends BaseAdapter {
    /**
     * Held by reference, so it is shared with the caller when passed in. It is null only after the
     * context-only constructor, until setList or addList runs.
     */
    private List<CouponEntity> list;
    Context context;
    private LayoutInflater layoutInflater;

    /**
     * A null list becomes an empty ArrayList, so getCount, getItem and addList work from the
     * start.
     */
    public CommonCouponAdapter(Context context, List<CouponEntity> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Here list stays null, and getCount returns 0, until setList or addList supplies a list.
     */
    public CommonCouponAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Non-null data replaces the held list by reference. Null instead empties the current list,
     * which also empties a list the caller passed earlier. Either way the view refreshes.
     */
    public void setList(List<CouponEntity> data) {
        if (data != null) {
            this.list = data;

        } else if (this.list != null) {
            this.list.clear();
        }
        notifyDataSetChanged();

    }

    /**
     * Creates the list on first use, which the context-only constructor needs. Null data is
     * ignored and triggers no refresh.
     */
    public void addList(List<CouponEntity> data) {
        if (data != null) {
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            this.list.addAll(data);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CouponEntity getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Child views are looked up once per inflated row and cached in the tag. Inflating with a
        // null parent means the root's layout params from the XML are not applied.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.coupon_item, null);
            vh.tv_couponPrice = (TextView) convertView.findViewById(R.id.tv_couponPrice);
            vh.tv_minPrice = (TextView) convertView.findViewById(R.id.tv_minPrice);
            vh.price_sign = (TextView) convertView.findViewById(R.id.price_sign);
            vh.tv_sale_sign = (TextView) convertView.findViewById(R.id.tv_sale_sign);
            vh.tv_couponPriceType = (TextView) convertView.findViewById(R.id.tv_couponPriceType);
            vh.tv_productType = (TextView) convertView.findViewById(R.id.tv_productType);
            vh.tv_cityDescription = (TextView) convertView.findViewById(R.id.tv_cityDescription);
            vh.tv_endDate = (TextView) convertView.findViewById(R.id.tv_endDate);
            vh.tv_endDays = (TextView) convertView.findViewById(R.id.tv_endDays);
            vh.lin_couponBg=(LinearLayout)convertView.findViewById(R.id.lin_couponBg);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CouponEntity couponEntity = list.get(position);
        if (couponEntity != null) {
            String minCons = list.get(position).getMinConsumption();
            String maxDeduction = list.get(position).getMaxDeduction();

            // Type 1 shows the amount string unchanged beside the currency sign, with a
            // minimum-spend line. Type 2 hides the sign, shows the sale mark and multiplies the
            // amount by ten, so "0.8" becomes 8.0, and an empty maximum deduction shows as 0.
            // Double.parseDouble throws on a null or non-numeric amount. Any other type writes
            // none of these views, so they keep whatever the reused row last showed.
            switch (couponEntity.getType()) {
                case 1:
                    vh.price_sign.setVisibility(View.VISIBLE);
                    vh.tv_sale_sign.setVisibility(View.GONE);
                    vh.tv_couponPrice.setText(couponEntity.getAmount() + "");
                    vh.tv_minPrice.setText("满" + minCons + "元可用");
                    break;
                case 2:
                    vh.price_sign.setVisibility(View.GONE);
                    vh.tv_sale_sign.setVisibility(View.VISIBLE);
                    vh.tv_couponPrice.setText((Double.parseDouble(couponEntity.getAmount()) * 10) + "");
                    vh.tv_minPrice.setText(String.format("最高减免%s元", TextUtils.isEmpty(maxDeduction) ? "0" : maxDeduction));
                    break;
            }
            vh.tv_couponPriceType.setText(list.get(position).getName());
            vh.tv_productType.setText(list.get(position).getSecondTypeDescription());
            vh.tv_cityDescription.setText(list.get(position).getCityDescription());
            vh.tv_endDate.setText(list.get(position).getExpireTime() + "到期");
            //剩余天数
            String curTime = DateUtil.format(new Date(System.currentTimeMillis()));
            // Now is formatted and parsed back with DateUtil, so it goes through the same parsing
            // as the expiry string.
            long currTimeLong = DateUtil.StrToDate(curTime).getTime();
            long endTimeLong = DateUtil.StrToDate(list.get(position).getExpireTime()).getTime();
            // The division is done in long arithmetic before widening to float, so partial days
            // are dropped. An expiry 2.5 days ahead gives 2, and anything from just under a day
            // ahead to just under a day past gives 0. 1000*60*60*24 is 86,400,000 ms, which fits
            // in an int.
            float surplusTime = (endTimeLong - currTimeLong) / (1000 * 60 * 60 * 24);
            // A zero result is shown as one day left. A coupon more than a full day past expiry
            // shows a negative count.
            if(surplusTime==0){
                surplusTime=1;
            }

            vh.tv_endDays.setText("(仅剩" + ((int) surplusTime) + "天)");

            checkState(vh, list.get(position).getStatus());


        }
        return convertView;
    }

    //优惠券状态判断
    private void checkState(ViewHolder vh, int status) {
        switch (status) {
            case 1://可用
                vh.lin_couponBg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.coupon_bg_icon));

                vh.tv_couponPriceType.setTextColor(context.getResources().getColor(R.color.c_666666));
                vh.tv_couponPrice.setTextColor(context.getResources().getColor(R.color.figure_font_color));
                vh.tv_productType.setTextColor(context.getResources().getColor(R.color.c_666666));
                vh.tv_cityDescription.setTextColor(context.getResources().getColor(R.color.c_666666));
                vh.tv_endDate.setTextColor(context.getResources().getColor(R.color.c_666666));
                vh.tv_minPrice.setTextColor(context.getResources().getColor(R.color.c_666666));

                vh.price_sign.setTextColor(context.getResources().getColor(R.color.figure_font_color));
                vh.tv_sale_sign.setTextColor(context.getResources().getColor(R.color.figure_font_color));

                break;
            case 2://已使用
                vh.lin_couponBg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.coupon_used_bg));
                vh.tv_endDays.setText("(已使用)");
                vh.tv_endDays.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_couponPrice.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_couponPriceType.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_productType.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_cityDescription.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_endDate.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_minPrice.setTextColor(context.getResources().getColor(R.color.c_999999));

                vh.price_sign.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_sale_sign.setTextColor(context.getResources().getColor(R.color.c_999999));
                break;
            case 3://已过期
                vh.lin_couponBg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.coupon_old_bg));
                vh.tv_endDays.setText("(已过期)");
                vh.tv_endDays.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_couponPrice.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_couponPriceType.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_productType.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_cityDescription.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_endDate.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_minPrice.setTextColor(context.getResources().getColor(R.color.c_999999));

                vh.price_sign.setTextColor(context.getResources().getColor(R.color.c_999999));
                vh.tv_sale_sign.setTextColor(context.getResources().getColor(R.color.c_999999));
                break;

        }


    }

    /**
     * Holds the row's child views, so getView looks them up only when it inflates a new row.
     */
    class ViewHolder {
        TextView tv_couponPrice;
        TextView tv_minPrice;
        TextView price_sign;
        TextView tv_sale_sign;
        TextView tv_couponPriceType;
        TextView tv_productType;
        TextView tv_cityDescription;
        TextView tv_endDate;
        TextView tv_endDays;
        LinearLayout lin_couponBg;

    }


}
