/*
 * RecyclerView adapter that binds CouponBean items to the item_coupon layout. Each row shows an
 * optional section header, its text fields, a price shown according to coupon type, and a
 * selection marker matched by id. It is coloured active or greyed depending on the adapter's gray
 * flag and the item's available flag. The colours are resolved once in the constructor and reused
 * for every row.
 */
package com.melbenix.cli.module.personal.coupon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.melbenix.cli.R;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    //灰色（已失效）
    boolean gray = false;
    //选中的优惠券
    CouponBean selectItem;

    /**
     * When gray is true, every row is drawn greyed whether or not the item is available.
     */
    public CouponAdapter(Context context, boolean gray) {
        super(R.layout.item_coupon);
        this.gray = gray;
        color_gray = context.getResources().getColor(R.color.color_999999);
        color_white = context.getResources().getColor(R.color.white);
        color_333333 = context.getResources().getColor(R.color.color_333333);
        color_ff4a17 = context.getResources().getColor(R.color.color_ff4a17);
        color_666666 = context.getResources().getColor(R.color.color_666666);
        color_999999 = context.getResources().getColor(R.color.color_999999);
    }

    /**
     * This does not refresh the list; the caller must notify the adapter for the marker to move.
     */
    public void setSelectItem(CouponBean selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * These colours are cached from resources in the constructor; color_gray and color_999999 come
     * from the same colour resource.
     */
    private final int color_gray;
    private final int color_white;
    private final int color_333333;
    private final int color_ff4a17;
    private final int color_666666;
    private final int color_999999;


    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        TextView typeTitle = helper.getView(R.id.typeTitle);
        // Only items flagged isFirst show the header, reading "可使用红包" or "不可使用红包" depending on
        // available.
        if (item.isFirst) {
            typeTitle.setVisibility(View.VISIBLE);
            typeTitle.setText((item.available ? "" : "不") + "可使用红包");
        } else {
            typeTitle.setVisibility(View.GONE);
        }


        helper.setText(R.id.name, item.name);
        helper.setText(R.id.havetime, item.getHaveTime());
        helper.setText(R.id.time, "有效期：" + item.startTime + "至" + item.endTime);
        helper.setText(R.id.desc, item.getGuiZheStr());


        helper.getView(R.id.priceAfter).setVisibility(View.VISIBLE);
        // Type 1 shows its amount with the priceBefore label. Every other type is treated as a
        // discount shown with priceAfter, so a discount of 85 is displayed from getDiscount's 8.5.
        if (item.type == 1) {
            helper.setText(R.id.type, "满减券");
            helper.getView(R.id.priceBefore).setVisibility(View.VISIBLE);
            helper.getView(R.id.priceAfter).setVisibility(View.GONE);
//            设置满减券金额
            helper.setText(R.id.price, DoubleUtils.compareNumber(item.detail.amount));
        } else {
            helper.setText(R.id.type, "折扣券");
            helper.getView(R.id.priceBefore).setVisibility(View.GONE);
            helper.getView(R.id.priceAfter).setVisibility(View.VISIBLE);
//            设置折扣券折扣
            helper.setText(R.id.price, item.detail.getDiscount());
        }

        // The select marker appears only when selectItem has a non-null id equal to this item's
        // id, so a different instance of the same coupon still matches.
        ImageView rightImg = helper.getView(R.id.rightImg);

        //选中
        helper.getView(R.id.select).setVisibility(selectItem == null || selectItem.id == null || !selectItem.id.equals(item.id) ? View.GONE : View.VISIBLE);
        // A row is drawn active only when the adapter is not gray and the item is available;
        // otherwise it is greyed.
        if (!gray && item.available) {
            rightImg.setVisibility(View.GONE);
            helper.getView(R.id.leftImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.havetime).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.priceBefore)).setTextColor(color_white);
            ((TextView)helper.getView(R.id.price)).setTextColor(color_white);
            ((TextView)helper.getView(R.id.priceAfter)).setTextColor(color_white);
            ((TextView)helper.getView(R.id.type)).setTextColor(color_white);
            ((TextView)helper.getView(R.id.name)).setTextColor(color_333333);
            ((TextView)helper.getView(R.id.havetime)).setTextColor(color_ff4a17);
            ((TextView)helper.getView(R.id.time)).setTextColor(color_666666);
            ((TextView)helper.getView(R.id.desc)).setTextColor(color_999999);
        } else {
            //已失效
            if (item.status == 2) {
                // Status 2 and status 3 get different stamp images on the right; any other status
                // hides the stamp.
                rightImg.setVisibility(View.VISIBLE);
                rightImg.setImageResource(R.mipmap.coupon_end);
            } else if (item.status == 3) {
                //已过期
                rightImg.setVisibility(View.VISIBLE);
                rightImg.setImageResource(R.mipmap.coupon_his);
            } else {
                rightImg.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the left image's space, so the greyed layout does
            // not shift.
            helper.getView(R.id.leftImg).setVisibility(View.INVISIBLE);
            helper.getView(R.id.havetime).setVisibility(View.GONE);
            ((TextView)helper.getView(R.id.priceBefore)).setTextColor(color_gray);
            ((TextView)helper.getView(R.id.price)).setTextColor(color_gray);
            ((TextView)helper.getView(R.id.priceAfter)).setTextColor(color_gray);
            ((TextView)helper.getView(R.id.type)).setTextColor(color_gray);
            ((TextView)helper.getView(R.id.name)).setTextColor(color_gray);
            ((TextView)helper.getView(R.id.havetime)).setTextColor(color_gray);
            ((TextView)helper.getView(R.id.time)).setTextColor(color_gray);
            ((TextView)helper.getView(R.id.desc)).setTextColor(color_gray);

        }
    }
}
