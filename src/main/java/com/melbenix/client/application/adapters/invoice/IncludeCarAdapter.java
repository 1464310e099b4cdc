/*
 * Binds a list of InvoiceOrder records into rows of item_include_car for an AdapterView. setList
 * supplies the data and triggers a refresh. getView inflates a row once, caches its six TextViews
 * in a ViewHolder stored as the view's tag, and fills them on every bind. showType runs before the
 * texts are set and uses the order's second type name to decide whether the end-address field is
 * shown.
 */
package com.melbenix.client.application.adapters.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceOrder;

import java.util.List;

public class IncludeCarAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private Context context;
    /**
     * Held by reference, not copied. It stays null until the first non-null setList, and getCount
     * and getItem allow for that.
     */
    List<InvoiceOrder> list;
    public IncludeCarAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<InvoiceOrder> list) {
        // A null argument empties the list passed in earlier, in place, rather than dropping the
        // reference, so the list object the caller handed over is cleared as well.
        if (list == null) {
            if (this.list != null) {
                this.list.clear();
            }
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_include_car, null);
            vh.tv_orderName = (TextView) convertView.findViewById(R.id.tv_orderName);
            vh.tv_orderPrice = (TextView) convertView.findViewById(R.id.tv_orderPrice);
            vh.tv_carTime = (TextView) convertView.findViewById(R.id.tv_carTime);
            vh.tv_orderId = (TextView) convertView.findViewById(R.id.tv_orderId);
            vh.tv_endAddress = (TextView) convertView.findViewById(R.id.tv_endAddress);
            vh.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Unlike getCount, this line does not guard against a null list. The AdapterView only asks
        // for positions below getCount, which is 0 in that case.
        InvoiceOrder data = list.get(position);
        if (data != null) {
            showType(vh, data);
            vh.tv_orderName.setText(data.getFromAddressName());
            vh.tv_orderPrice.setText("￥" + data.getPrice());
            vh.tv_carTime.setText(data.getUseTimeLocal());
            vh.tv_orderId.setText("订单号：" + data.getOrderId());
            vh.tv_order_type.setText(data.getSecondTypeName());
            vh.tv_endAddress.setText(data.getToAddressName());
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_orderName;
        TextView tv_order_type;
        TextView tv_orderPrice;
        TextView tv_carTime;
        TextView tv_orderId;
        TextView tv_endAddress;

    }

    // Charter-type orders have no destination, so the end address is hidden
    private void showType(ViewHolder vh, InvoiceOrder data) {
        // Switching on a String throws NullPointerException when getSecondTypeName returns null.
        // The default branch restores visibility because a recycled row may still be GONE from a
        // previous order.
        switch (data.getSecondTypeName()) {
            case "单次接送":
            case "市内包车":
            case "线路包车":
            case "自由包车":
            case "跨城包车":
                vh.tv_endAddress.setVisibility(View.GONE);
                break;
            default:
                vh.tv_endAddress.setVisibility(View.VISIBLE);
                break;


        }
    }
}
