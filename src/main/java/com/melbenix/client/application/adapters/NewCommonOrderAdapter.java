/*
 * Binds a list of orders to rows of the new_order_item layout and turns taps on each row's action
 * buttons into OnOrderClick callbacks that carry the row position. getView fills the text fields
 * and stores the row's order in the shared orderList field. It then calls checkState, which reads
 * that field back, so the assignment must come first. The constructor type decides which status
 * drives the buttons: 0 uses each order's own status, and any other value is applied to every row.
 * addList appends, setList replaces the backing list and clear empties it, and each one redraws
 * the list.
 */
package com.melbenix.client.application.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.order.OrderList;
import com.melbenix.client.application.utils.BigDecimalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版订单列表查看type = 0, 根据订单中的order = 0(Status)
 */
public class NewCommonOrderAdapter extends BaseAdapter {

    /**
     * Receiver of button taps; it stays null until setOnOrderClick is called, and taps before then
     * are dropped.
     */
    private OnOrderClick onOrderClick;

    private Context context;

    /**
     * Starts empty; after a non-null setList it is the caller's own list, so a later addList or
     * clear changes that list too.
     */
    private List<OrderList> list;

    /**
     * 0 means each row's buttons follow its own status; any other value is passed to checkState as
     * the status of every row.
     */
    private int mOrderType = 0;

    private LayoutInflater layoutInflater;

    /**
     * Order being bound by the current getView call; checkState reads its status description for
     * status 5.
     */
    OrderList orderList;

    public NewCommonOrderAdapter(Context context, int type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        // Builds onClickListener before any row is inflated, so the buttons of each new row get a
        // non-null listener.
        initClick();
        mOrderType = type;
    }

    /**
     * One listener shared by the five buttons of every row; it tells rows apart by the position
     * stored in each button's tag.
     */
    private View.OnClickListener onClickListener;

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public OrderList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.new_order_item, null);
            holder.tv_product_typename = (TextView) view.findViewById(R.id.tv_product_typename);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_orderItemTime);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_out_destion);
            holder.tv_cartime = (TextView) view.findViewById(R.id.tv_orderItemCarTime);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_orderItemMoney);
            holder.tv_orderState = (TextView) view.findViewById(R.id.tv_orderState);

            holder.btn_cancelOrder = (TextView) view.findViewById(R.id.btn_cancelOrder);
            holder.btn_orderPay = (TextView) view.findViewById(R.id.btn_orderPay);
            holder.btn_lookRefresh = (TextView) view.findViewById(R.id.btn_lookRefresh);
            holder.btn_eulv = (TextView) view.findViewById(R.id.btn_eulv);
            holder.btn_connect_diver = (TextView) view.findViewById(R.id.btn_connect_diver);

            holder.iv_pei = (ImageView) view.findViewById(R.id.iv_pei);

            holder.btn_cancelOrder.setOnClickListener(onClickListener);
            holder.btn_orderPay.setOnClickListener(onClickListener);
            holder.btn_lookRefresh.setOnClickListener(onClickListener);
            holder.btn_eulv.setOnClickListener(onClickListener);
            holder.btn_connect_diver.setOnClickListener(onClickListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Tags are reset on every bind because a recycled view's buttons still carry the position
        // of the row it showed before.
        holder.btn_cancelOrder.setTag(position);
        holder.btn_orderPay.setTag(position);
        holder.btn_lookRefresh.setTag(position);
        holder.btn_connect_diver.setTag(position);
        holder.btn_eulv.setTag(position);

        orderList = list.get(position);
        if (orderList != null) {
            holder.tv_product_typename.setText(orderList.getSecondTypeName());
            holder.tv_time.setText(orderList.getOrderTime());
            holder.tv_name.setText(orderList.getProductName());
            holder.tv_cartime.setText(orderList.getUseTime());
            holder.tv_money.setText("￥"+ BigDecimalUtil.toShowString(orderList.getPrice()));
            holder.tv_orderState.setText(orderList.getStatusDescription());
            // Only the literal 已取消 description turns grey; any other description gets
            // figure_font_color, which also clears grey left on a recycled view.
            if(orderList.getStatusDescription().equals("已取消") || orderList.getStatusDescription() == "已取消") {
                holder.tv_orderState.setTextColor(context.getResources().getColor(R.color.c_999999));
            } else {
                holder.tv_orderState.setTextColor(context.getResources().getColor(R.color.figure_font_color));
            }

            // Example: with mOrderType 0, an order of status 2 shows btn_connect_diver; with
            // mOrderType 4, every row shows only btn_eulv whatever its own status.
            if (mOrderType == 0) {
                checkState(holder, orderList.getStatus(), orderList.getCanCancel());
            } else {
                checkState(holder, mOrderType, orderList.getCanCancel());
            }
            // iv_pei shows only for a positive compensation amount; a null or zero amount hides
            // it.
            if (orderList.getCompensateAmount() != null && orderList.getCompensateAmount().floatValue() > 0) {
                holder.iv_pei.setVisibility(View.VISIBLE);
            } else {
                holder.iv_pei.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private String getProductDes(int type) {
        String str = "";
        switch (type) {
            case 3:
            case 103:
            case 107:
            case 108: {
                str = "包车游";
                break;
            }
            case 101: {
                str = context.getResources().getString(R.string.title_catch_air);
                break;
            }
            case 102: {
                str = context.getResources().getString(R.string.title_send_air);
                break;
            }
            case 104: {
                str = context.getResources().getString(R.string.title_cs_incity);
                break;
            }
        }
        return str;
    }
    /**
     * Chooses the action buttons a row shows from status and canCancle; canCancle must equal 1 for
     * the cancel button to appear.
     */
    private void checkState(ViewHolder holder, int status, int canCancle) {
        // The four buttons are hidden first so a recycled row never keeps buttons from its
        // previous order; a status with no case leaves them all hidden.
        holder.btn_cancelOrder.setVisibility(View.GONE);
        holder.btn_orderPay.setVisibility(View.GONE);
        holder.btn_connect_diver.setVisibility(View.GONE);
        holder.btn_eulv.setVisibility(View.GONE);
        switch (status) {
            case 1: {
                if(canCancle == 1) {
                    holder.btn_cancelOrder.setVisibility(View.VISIBLE);
                }
                holder.btn_orderPay.setVisibility(View.VISIBLE);

                break;
            }
            // 2 and 302 share one branch, and so do 3/303 and 4/304 below.
            case 2:
            case 302:
                if(canCancle == 1) {
                    holder.btn_cancelOrder.setVisibility(View.VISIBLE);
                }
                holder.btn_connect_diver.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 303:
                holder.btn_connect_diver.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 304:
                holder.btn_eulv.setVisibility(View.VISIBLE);
                break;
            // Status 5 shows no buttons and only recolors the state text, grey when the
            // description is 已退款.
            case 5:
                if(orderList.getStatusDescription().equals("已退款") || orderList.getStatusDescription() == "已退款") {
                    holder.tv_orderState.setTextColor(context.getResources().getColor(R.color.c_999999));
                } else {
                    holder.tv_orderState.setTextColor(context.getResources().getColor(R.color.figure_font_color));
                }
                break;
        }
    }

    private void initClick() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderClick != null) {
                    // The cast expects the Integer position set in getView; the receiver can pass
                    // pos to getItem to reach the tapped order.
                    onOrderClick.onClick(v, (int) v.getTag());
                }
            }
        };

    }

    private int getColor(int color) {
        return context.getResources().getColor(color);
    }

    public void addList(List<OrderList> order) {
        if (order != null) {
            list.addAll(order);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows by reference; a null argument empties the current list instead and keeps
     * that list object.
     */
    public void setList(List<OrderList> order) {
        if (order != null) {
            this.list = order;
        } else {
            clear();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView tv_product_typename, tv_time, tv_name, tv_cartime, tv_money, tv_orderState;
        TextView btn_cancelOrder, btn_orderPay, btn_lookRefresh, btn_eulv, btn_connect_diver;

        ImageView iv_pei;
    }

    /**
     * pos is the adapter position of the tapped row; v is the tapped button, so its id tells which
     * action was chosen.
     */
    public interface OnOrderClick {
        void onClick(View v, int pos);
    }

    public void setOnOrderClick(OnOrderClick onOrderClick) {
        this.onOrderClick = onOrderClick;
    }
}
