/*
 * Builds an order-info block inside a host ViewGroup: setOrderDetails stores the order code,
 * creation time and pay time, then show clears the host, inflates a titled row layout, adds one
 * label/value child per non-empty value, and attaches the result. Tapping the order-code row
 * copies that code to the clipboard and shows a toast. setOrderDetails must run before show;
 * otherwise orderCode is null and the block is hidden.
 */
package com.melbenix.cli.ViewHelp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.melbenix.cli.R;
import com.melbenix.cli.utils.CommonToast;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemOrderInfoHelp {
    /**
     * Assigned in show and reused by loadItem for every child row, so loadItem only works once
     * show has run.
     */
    private LayoutInflater inflater;

    private View itemView;

    Context mContext;
    ViewGroup viewGroup;

    String orderCode;
    String createdTime;
    String payTime;

    public ItemOrderInfoHelp(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.viewGroup = viewGroup;
    }

    public void show(){
        // Clearing first means repeated show calls replace the block instead of stacking copies.
        viewGroup.removeAllViews();
        inflater = LayoutInflater.from(mContext);
        itemView = inflater.inflate(R.layout.item_row_layout, null);
        loadShowView();
        viewGroup.addView(itemView);
    }

    public void setOrderDetails(String orderCode, String createTime, String payTime) {
        this.orderCode = orderCode;
        createdTime = createTime;
        this.payTime = payTime;
    }

    private void loadShowView() {
        // With no order code the whole block is set to GONE, but show still adds it to the host.
        if (orderCode == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        TextView titleTV = findViewById(R.id.row_layout_title);
        titleTV.setText("订单信息");

        ViewGroup contentVG = findViewById(R.id.row_layout_content);
       // LinkedHashMap keeps insertion order, so rows always appear as order code, creation time,
       // pay time.
       Map<String, String> map = new LinkedHashMap<>();
        map.put("订单号", orderCode);
        map.put("创建时间", createdTime);
        map.put("支付时间", payTime);
        loadItem(contentVG, map);
    }


    private void loadItem(ViewGroup contentVG, Map<String, String> map) {
        for (Map.Entry<String, String> me : map.entrySet()) {
            // Null or empty values get no row; for example, a null payTime leaves only two rows.
            if (ObjectUtils.isEmpty(me.getValue())) {
                continue;
            }
            View tmpView = inflater.inflate(R.layout.item_row, null);
            TextView tvTitle = tmpView.findViewById(R.id.title);
            TextView tvValue = tmpView.findViewById(R.id.value);
            tvTitle.setText(me.getKey());
            tvValue.setText(me.getValue());
            // Only the order-code row gets a click listener; the other rows do nothing when
            // tapped.
            if ("订单号".equals(me.getKey())) {
                tmpView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardUtil.clipboardCopyText(mContext,me.getValue());
                        CommonToast.Companion.message("已复制");
                    }
                });
            }
            contentVG.addView(tmpView);
        }
    }

    private <T extends View> T findViewById(int id) {
        return  itemView.findViewById(id);
    }
}
