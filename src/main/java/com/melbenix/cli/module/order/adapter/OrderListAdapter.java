/*
 * Binds each order into the item_my_order row, showing a product block when the order type is 1
 * and a car block otherwise, and fills the row header through
 * ItemProductHeadHelp.setOrderStatusView with a title, city id and snapshot worked out during
 * binding. The selectType flag switches every row between select mode, where a tap toggles the
 * item's selection and notifies the action listener, and normal mode, where a tap opens a details
 * screen. Both the flag and the listener are set from outside and read when a row binds or is
 * tapped.
 */
package com.melbenix.cli.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.ViewHelp.CarInfoEditActivityHelp;
import com.melbenix.cli.ViewHelp.ItemProductHeadHelp;
import com.melbenix.cli.module.model.OrderBean;
import com.melbenix.cli.module.model.Snapshot;
import com.melbenix.cli.module.model.UseCarInfo;
import com.melbenix.cli.module.order.activity.OrderCarDetailsActivity;
import com.melbenix.cli.module.order.activity.OrderDetailsActivity;

import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Read only during binding and on click, so after setSelectType the visible rows change mode
     * only when they are bound again.
     */
    boolean selectType = false;
    /**
     * Passed on to setOrderStatusView for each row, and called with false when a selection is
     * toggled.
     */
    ItemProductHeadHelp.ActionListener actionListener;

    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }

    public void setActionListener(ItemProductHeadHelp.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OrderListAdapter( Context mContext) {
        super(R.layout.item_my_order);
        // Sets the base adapter's mContext field, which the click handler and setOrderStatusView
        // use.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {

        // An item whose id is "1" hides the row's content and binds nothing else.
        if ("1".equals(item.getId())){
            helper.getView(R.id.order_item).setVisibility(View.GONE);
            helper.getView(R.id.selectIcon).setVisibility(View.GONE);
            helper.getView(R.id.bottomAction).setVisibility(View.GONE);
            return;
        }
        // Rows are recycled, so a row hidden earlier by the id "1" branch must be made visible
        // again here; for the same reason each visibility below is set both ways.
        helper.getView(R.id.order_item).setVisibility(View.VISIBLE);
        View bottomAction = helper.getView(R.id.bottomAction);
        ImageView selectIcon = helper.getView(R.id.selectIcon);
        selectIcon.setVisibility(selectType?View.VISIBLE:View.GONE);
        selectIcon.setImageResource(item.isSelect()? R.mipmap.select_2:R.mipmap.select_1);
        // Select mode and the bottom actions exclude each other: the icon is shown exactly when
        // the actions are hidden.
        bottomAction.setVisibility(selectType?View.GONE:View.VISIBLE);

        helper.setText(R.id.order_id, item.getOrderCode());
        helper.setText(R.id.order_price, "￥" + DoubleUtils.compareNumber(item.getPayAmount()));
        View order_item = helper.getView(R.id.order_item);
        View type_product = helper.getView(R.id.type_product);
        View type_car = helper.getView(R.id.type_car);

        helper.getView(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // One listener serves both the row and the select icon, so tapping either does the same
        // thing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectType){
                    item.setSelect(!item.isSelect());
                    // Rebinds every row so the icon picks up the new isSelect value before the
                    // listener is told.
                    notifyDataSetChanged();
                    actionListener.on(false);
                }else {
                    // Order type 1 opens OrderDetailsActivity; any other type opens
                    // OrderCarDetailsActivity.
                    if (item.getOrderType() == 1){
                        OrderDetailsActivity.open(mContext,item.getOrderType(),item.getOrderId());
                    }else {
                        OrderCarDetailsActivity.open(mContext,item.getOrderType(),item.getOrderId());
                    }
                }
            }
        };
        order_item.setOnClickListener(clickListener);
        selectIcon.setOnClickListener(clickListener);

        // Starts as an empty Snapshot so that car orders, and product orders with no product info,
        // still hand a non-null object to getFatherTitle, getCityId and setOrderStatusView below.
        Snapshot snapshot = new Snapshot();
        boolean productType = item.getOrderType() == 1;
        type_product.setVisibility(productType ? View.VISIBLE : View.GONE);
        type_car.setVisibility(productType ? View.GONE : View.VISIBLE);
        if (productType) {
            if (item.getProductInfo() != null && item.getProductInfo().size() > 0) {
                // Only the first product snapshot is shown in the row.
                snapshot = item.getProductInfo().get(0);

                helper.setText(R.id.order_product_title, snapshot.getFatherTitle());
                helper.setText(R.id.order_product_desc, "出行日期：" + getTimeStr(snapshot.getUseTime()) + " | " + getNumStr(snapshot));
            } else {
                helper.setText(R.id.order_product_title, "暂无商品信息");
                helper.setText(R.id.order_product_desc, "请点击详情查看");
            }
        } else {
            List<UseCarInfo> useCarInfo = item.getUseCarInfo();
            if (useCarInfo != null && useCarInfo.size() > 0) {
                UseCarInfo carInfo = useCarInfo.get(0);
                // In select mode a car list with several entries shows the first and last use
                // dates joined as a range; with three entries that is the first date, "至", then
                // the third date.
                if (selectType){
                    if (useCarInfo.size() > 1){
                        String lastDate = useCarInfo.get(useCarInfo.size() - 1).getUseDate();
                        helper.setText(R.id.order_time,carInfo.getUseDate()+" 至 "+lastDate+"（当地时间）");
                    }else {
                        helper.setText(R.id.order_time, getTimeStr(carInfo.getLocalTime())+"（当地时间）");
                    }
                }else {
                    helper.setText(R.id.order_time, getTimeStr(carInfo.getLocalTime()) + "（当地时间）");
                }
                // When the first entry's use-car type is 4, the row shows one heading and hides
                // the destination layout.
                if (carInfo.getUseCarType() == 4) {
                    if (selectType) {
                        if (useCarInfo.size() > 1) {
                            helper.setText(R.id.order_fromCity, "多日包车");
                        } else {
                            helper.setText(R.id.order_fromCity, carInfo.getProductTypeName());
                        }
                    } else {
                        // Built from the start city and the entry count, so three entries give the
                        // city followed by "开始的3天包车".
                        helper.setText(R.id.order_fromCity, carInfo.getFromCity() + "开始的" + useCarInfo.size() + "天包车");
                    }

                    helper.getView(R.id.order_tocCity_Layout).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.order_fromCity, carInfo.getFromCity() + "·" + carInfo.getFromAddressName());
                    // The destination row appears if either the destination city or the
                    // destination address is non-empty.
                    if (!ObjectUtils.isEmpty(carInfo.getToCity()) || !ObjectUtils.isEmpty(carInfo.getToAddressName())) {
                        helper.getView(R.id.order_tocCity_Layout).setVisibility(View.VISIBLE);
                        helper.setText(R.id.order_tocCity, carInfo.getToCity() + "·" + carInfo.getToAddressName());
                    } else {
                        helper.getView(R.id.order_tocCity_Layout).setVisibility(View.GONE);
                    }
                }
            } else {
                helper.setText(R.id.order_time, "暂无用车信息");
                helper.setText(R.id.order_fromCity, "请点击详情查看");
                helper.setText(R.id.order_tocCity, "");
            }
        }
        // Product orders take the title and city id from the snapshot, which is empty when there
        // was no product info; car orders take the first entry's start city id, and cityId stays
        // "" when the list is empty.
        String fatherTitle;
        String cityId = "";
        if (productType) {
            fatherTitle = snapshot.getFatherTitle();
            cityId = snapshot.getCityId();
        } else {
            fatherTitle = CarInfoEditActivityHelp.getShowProductTypeName(item.getUseCarInfo());
            if (item.getUseCarInfo() != null && item.getUseCarInfo().size() > 0) {
                cityId = item.getUseCarInfo().get(0).getFromCityId();
            }
        }
        ItemProductHeadHelp.setOrderStatusView(mContext,order_item, fatherTitle, item.getDriverStatus(), cityId, item.getOrderId(), item.getOrderCode(), item.getStatus(),item.getOrderType(),item.getPayAmount(),item.getDriverId(),snapshot,actionListener);

    }

    /**
     * Returns the text before the first space, so "A B" gives "A"; null or text with no space
     * comes back unchanged.
     */
    private String getTimeStr(String localTime) {
        if (localTime != null && localTime.contains(" ")) {
            return localTime.split(" ")[0];
        }
        return localTime;
    }

    /**
     * Uses the cached string on the snapshot if one is set; otherwise joins each positive count as
     * key*count with commas, so {a:2, b:0, c:1} gives "a*2,c*1" in the map's iteration order. The
     * result is cached for later binds, except when the map is null, in which case "" is returned
     * and nothing is stored.
     */
    private String getNumStr(Snapshot snapshot) {
        if (snapshot.getSpecsNumCheckedStr() != null) {
            return snapshot.getSpecsNumCheckedStr();
        }
        Map<String, Integer> specsNumChecked = snapshot.getSpecsNumChecked();
        String res = "";
        if (specsNumChecked != null) {
            for (Map.Entry<String, Integer> entry : specsNumChecked.entrySet()) {
                if (entry.getValue() > 0) {
                    if (res.length() > 0) {
                        res += ",";
                    }
                    res += entry.getKey() + "*" + entry.getValue();
                }
            }
            snapshot.setSpecsNumCheckedStr(res);
        }
        return res;
    }
}
