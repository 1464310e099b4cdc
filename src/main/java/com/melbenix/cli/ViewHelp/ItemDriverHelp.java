/*
 * Shows the driver's name, phone number and WeChat ID as copyable rows under a title. Call
 * setDriverInfo before show. Without driver info, show still adds the row layout but hides it.
 * Values that are null or empty get no row. Tapping a row copies its value to the clipboard and
 * shows a toast.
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
import com.melbenix.cli.module.model.DriverInfo;
import com.melbenix.cli.utils.CommonToast;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemDriverHelp {
    Context mContext;
    ViewGroup viewGroup;
    private LayoutInflater inflater;
    private DriverInfo driverInfo;
    private View itemView;

    public ItemDriverHelp(Context mContext, ViewGroup viewGroup) {
        this.mContext = mContext;
        this.viewGroup = viewGroup;
    }

    public void show() {
        viewGroup.removeAllViews();
        inflater = LayoutInflater.from(mContext);
        itemView = inflater.inflate(R.layout.item_row_layout, null);
        loadShowView();
        viewGroup.addView(itemView);
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    private void loadShowView() {
        // The view is hidden rather than left out, so show still adds it to the container.
        if (driverInfo == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        TextView row_layout_title = findViewById(R.id.row_layout_title);
        row_layout_title.setText("司机信息");

        ViewGroup row_layout_content = findViewById(R.id.row_layout_content);
        // LinkedHashMap keeps insertion order, so rows appear as name, phone, then WeChat.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("司机姓名", driverInfo.getDriverName());
        map.put("手机号", driverInfo.getDriverMobile());
        map.put("微信号", driverInfo.getDriverWechat());
        loadItem(row_layout_content, map);
    }

    private void loadItem(ViewGroup row_layout_content, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Empty values are skipped, so only filled fields get a row.
            if (ObjectUtils.isEmpty(entry.getValue())) continue;
            View item = inflater.inflate(R.layout.item_row, null);
            TextView title = item.findViewById(R.id.title);
            TextView value = item.findViewById(R.id.value);
            title.setText(entry.getKey());
            value.setText(entry.getValue());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies only the value of the row that was tapped.
                    ClipboardUtil.clipboardCopyText(mContext, entry.getValue());
                    CommonToast.Companion.message("已复制");
                }
            });
            row_layout_content.addView(item);
        }
    }

    private <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
