/*
 * TextView with selectable text whose long press asks, through a CommonDialog, whether to copy the
 * full text. Confirming puts the text on the system clipboard and shows a short toast.
 */
package com.melbenix.client.application.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melbenix.client.application.utils.dialog.CommonDialog;

public class CopyTextView extends TextView implements View.OnLongClickListener {
    private Context context;

    public CopyTextView(Context context) {
        this(context, null);
    }

    public CopyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept so the dialog, the clipboard service and the toast can use it from
        // inside the listener.
        this.context = context;
        // 设置可以复制
        setTextIsSelectable(true);
        // 监听长按事件
        setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Empty text shows no dialog, but the method still returns true, so the long press counts
        // as handled either way.
        if (!TextUtils.isEmpty(getText().toString())) {
         final    CommonDialog commonDialog = new CommonDialog(context).builder()
                    .setTitle("提示")
                    .setContentMsg("复制这段文字？")
                    .setPositiveBtn(
                            "确定", new CommonDialog.OnPositiveListener() {
                                @Override
                                public void onPositive(View view) {
                                    ClipboardManager cm = (ClipboardManager) CopyTextView.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The text is read again at confirm time, so the copy reflects
                                    // any change made while the dialog was open.
                                    cm.setText(CopyTextView.this.getText().toString());
                                    Toast.makeText(CopyTextView.this.context, "文字复制成功", Toast.LENGTH_SHORT).show();
                                }
                            })
                    .setNegativeBtn(
                            "取消", null);
                commonDialog.show();
        }
        return true;
    }
}
