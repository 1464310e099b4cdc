/*
 * Builds the download dialog entirely in code, with no layout file: a white vertical column
 * holding the title, a horizontal bar with a maximum of 100 and a percent label, in a window 80%
 * of the screen wide. The constructor keeps the bar and the label so that setProgress can update
 * both together, and they always show the same clamped value.
 */
package com.melbenix.client.application.others.updata;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Update download progress: the title, a bar and the percentage (0 to 100).
 */
public class DownloadDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView tvPercent;

    public DownloadDialog(Context context, String title) {
        super(context);
        // Must come before setContentView; Android refuses window features once content has been
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels, e.g. 60 px at density 3.0; the cast truncates. It is used as the
        // padding and, halved, as the bar's top margin.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        root.addView(tvTitle);

        // This style gives a determinate bar; a plain ProgressBar would be an indeterminate
        // spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 lets the percentage be passed straight through.
        progressBar.setMax(100);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = padding / 2;
        root.addView(progressBar, barParams);

        tvPercent = new TextView(context);
        tvPercent.setTextColor(Color.parseColor("#999999"));
        // Matches the bar's starting progress of 0.
        tvPercent.setText("0%");
        root.addView(tvPercent);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, 1080 px wide gives 864 px.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    /**
     * percent runs from 0 to 100.
     */
    public void setProgress(float percent) {
        // Clamps before the cast, so 150.7 gives 100, -3 gives 0 and 42.9 truncates to 42.
        int value = (int) Math.max(0, Math.min(100, percent));
        progressBar.setProgress(value);
        tvPercent.setText(value + "%");
    }
}
