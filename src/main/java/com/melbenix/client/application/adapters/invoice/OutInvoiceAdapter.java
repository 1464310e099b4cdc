/*
 * Shows invoiceable WaitInvoice orders as selectable rows under month headers and reports what the
 * user has picked. UpdateList and AddList replace or extend the list and re-sort it with
 * InvoiceComparator. getView compares each row with the one above it, so a header appears wherever
 * neighbouring rows differ in month. Selection lives in checkMap, keyed by row position:
 * resetSelectState and setToggleSelect fill it, row clicks flip entries and call the host's
 * UpdataData.Update, and getCheckNumAndPrice sums the checked rows into an InvoiceSelectState.
 */
package com.melbenix.client.application.adapters.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.interfaces.UpdataData;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceSelectState;
import com.melbenix.client.application.modles.mymanage.invoice.WaitInvoice;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.InvoiceComparator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可以开票订单
 */
public class OutInvoiceAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    List<WaitInvoice> list = new ArrayList<>();
    private Context context;
    /**
     * Taken from the constructor's Context, which must implement UpdataData or the cast throws
     * ClassCastException.
     */
    private UpdataData listener;
    /**
     * Flipped by setToggleSelect and left alone by resetSelectState. After select-all followed by
     * a reset, the next toggle flips this to false and leaves every row unchecked.
     */
    private Boolean isAllselect = false;
    /**
     * Maps row position to its checked flag. A position with no entry cannot be toggled by a
     * click, and it ends the scan in getCheckNumAndPrice. Entries stay at their indexes when the
     * list is re-sorted or extended.
     */
    private Map<Integer, Boolean> checkMap = new LinkedHashMap<>();


    public OutInvoiceAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        listener = (UpdataData) context;
        invoiceComparator = new InvoiceComparator();
    }

    public void UpdateList(List<WaitInvoice> list) {
        if (list != null) {
            // Keeps the passed list itself and sorts it in place. A null argument is ignored and
            // causes no refresh.
            this.list = list;
            Collections.sort(this.list, invoiceComparator);
            notifyDataSetChanged();
        }
    }

    public void AddList(List<WaitInvoice> list) {
        if (list != null) {
            this.list.addAll(list);
            Collections.sort(this.list, invoiceComparator);
            notifyDataSetChanged();
        }
    }

    public void resetSelectState() {
        // Writes false for every current position, which also creates the entries that make rows
        // toggle on click.
        for (int i = 0; i < list.size(); i++) {
            checkMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setToggleSelect() {
        isAllselect = !isAllselect;
        for (int i = 0; i < getCount(); i++) {
            checkMap.put(i, isAllselect);
        }
        notifyDataSetChanged();
    }

    private InvoiceComparator invoiceComparator;

    public InvoiceSelectState getCheckNumAndPrice() {
        InvoiceSelectState invoiceSelectState = new InvoiceSelectState();
        List<String> invoiceIdses = new ArrayList<>();
        int CheckNum = 0;
        BigDecimal price = new BigDecimal(0);
        WaitInvoice.DefaultBean bean = null;
        // Scans positions in order and stops at the first one without an entry, returning the
        // totals gathered so far. Example: positions 0 and 2 checked with amounts 30 and 20 and
        // position 1 false give CheckNum 2, price 50, and the two order ids as strings.
        for (int i = 0; i < getCount(); i++) {
            if (checkMap.get(i) == null) {
                invoiceSelectState.setBean(bean);
                invoiceSelectState.setPrice(price);
                invoiceSelectState.setCheckNum(CheckNum);
                invoiceSelectState.setInvoiceIds(invoiceIdses);
                return invoiceSelectState;
            } else {
                // A checked position is counted even if its item is null, but only non-null items
                // add an amount and an id. bean ends up as the default bean of the last checked
                // non-null item.
                if (checkMap.get(i)) {
                    CheckNum = CheckNum + 1;
                    WaitInvoice waitInvoice = list.get(i);
                    if (waitInvoice != null) {
                        bean = waitInvoice.getDefaultX();
                        price = price.add(waitInvoice.getInvoiceAmount());
                        invoiceIdses.add(waitInvoice.getOrderId() + "");
                    }
                }
            }
        }
        invoiceSelectState.setBean(bean);
        invoiceSelectState.setInvoiceIds(invoiceIdses);
        invoiceSelectState.setCheckNum(CheckNum);
        invoiceSelectState.setPrice(price);
        return invoiceSelectState;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int po, View view, ViewGroup viewGroup) {
        final ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.out_invoice_item, null);
            vh.che_select = view.findViewById(R.id.che_select);
            vh.tv_name = view.findViewById(R.id.tv_orderName);
            vh.tv_id = view.findViewById(R.id.tv_orderId);
            vh.tv_endAddress = view.findViewById(R.id.tv_endAddress);
            vh.tv_price = view.findViewById(R.id.tv_orderPrice);
            vh.tv_time = view.findViewById(R.id.tv_carTime);
            vh.lin_base = view.findViewById(R.id.lin_base);
            vh.linView = view.findViewById(R.id.lin_view);
            vh.tv_month = view.findViewById(R.id.tv_mouth);
            vh.tv_order_type = view.findViewById(R.id.tv_order_type);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        WaitInvoice data = list.get(po);
        if (data != null) {
            vh.tv_name.setText(data.getFromAddressName());
            vh.tv_price.setText("￥" + data.getInvoiceAmount());
            vh.tv_time.setText(data.getUseTime());
            vh.tv_id.setText("订单号：" + data.getOrderId());
            vh.tv_endAddress.setText(data.getToAddressName());
            // getSecondType() must not be null. An unlisted code leaves tv_order_type as the
            // reused view last set it.
            vh.tv_endAddress.setVisibility(View.VISIBLE);
            switch (data.getSecondType()) {
                case "101":
                    vh.tv_order_type.setText("接机");
                    break;
                case "102":
                    vh.tv_order_type.setText("送机");
                    break;
                case "103":
                    vh.tv_order_type.setText("市内包车");
                    vh.tv_endAddress.setVisibility(View.GONE);
                    break;
                case "104":
                    vh.tv_order_type.setText("单次接送");
                    break;
                case "106":
                    vh.tv_order_type.setText("跨城包车");
                    break;
                case "107":
                    vh.tv_order_type.setText("线路包车");
                    vh.tv_endAddress.setVisibility(View.GONE);
                    break;
                case "108":
                    vh.tv_order_type.setText("自由包车");
                    vh.tv_endAddress.setVisibility(View.GONE);
                    break;
                case "2":
                    vh.tv_order_type.setText("当地玩乐");
                    vh.tv_endAddress.setVisibility(View.GONE);
                    break;
            }
            // With no entry, the CheckBox keeps whatever state the recycled row last showed.
            if (checkMap.get(po) != null) {
                vh.che_select.setChecked(checkMap.get(po));
            }
            // A new listener is set on each bind so the click acts on this row's current position,
            // not the one the recycled view first served. Update is called even when no entry
            // exists.
            vh.lin_base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkMap.get(po) != null) {
                        vh.che_select.setChecked(!checkMap.get(po));
                        checkMap.put(po, !checkMap.get(po));
                    }
                    if (listener != null) {
                        listener.Update();
                    }
                }
            });
            // Show the month header only on the first item of each month
            if (po - 1 > -1) {

                // The current row's month must be non-null here. A match with the row above hides
                // the header but keeps the divider view visible.
                WaitInvoice preData = list.get(po - 1);
                if (data.getMonth().equals(preData.getMonth())) {
                    vh.tv_month.setText(data.getMonth() + "月");
                    vh.tv_month.setVisibility(View.GONE);
                    vh.linView.setVisibility(View.VISIBLE);
                } else {
                    vh.tv_month.setText(data.getMonth() + "月");
                    vh.tv_month.setVisibility(View.VISIBLE);
                    vh.linView.setVisibility(View.VISIBLE);
                }
            } else {

                if (po == 0) {
                    // Only the first row fills in a missing month, from useTime, and stores it on
                    // the item so row 1 later compares against it. Adding 1 turns a zero-based
                    // month index such as 2 into the text "3". A parse failure is swallowed, and
                    // the header then shows the empty month followed by the suffix.
                    if (TextUtils.isEmpty(data.getMonth())) {
                        try {
                            data.setSortDate(DateUtil.parse(data.getUseTime(), "yyyy-MM-dd HH:mm"));
                            data.setMonth(data.getSortDate().getMonth() + 1 + "");
                        } catch (Exception e) {
                        }
                    }
                    vh.tv_month.setText(data.getMonth() + "月");
                    vh.tv_month.setVisibility(View.VISIBLE);
                    vh.linView.setVisibility(View.VISIBLE);
                } else {
                    vh.tv_month.setVisibility(View.GONE);
                    vh.linView.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }

    class ViewHolder {
        CheckBox che_select;
        TextView tv_name;
        TextView tv_endAddress;
        TextView tv_id;
        TextView tv_price;
        TextView tv_time;
        TextView tv_month;
        View linView;
        TextView tv_order_type;
        RelativeLayout lin_base;
    }
}
