/*
 * Helpers for views: a countdown that disables a TextView, shows the seconds left and re-enables
 * it with final text, text readers that trim, a status bar height lookup with a 24 dp fallback,
 * and a measurement of a view's natural height.
 */
package com.melbenix.cli.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melbenix.cli.R;

public class ViewTool {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public static void countDown(final Context mContext, final TextView textView, long time, long frequency, final String tips, final int textHintColor,
                                 final int finishTextColor) {
        textView.setEnabled(false);

        // The running timer lives in the view's tag, so calling again cancels the earlier
        // countdown first; the tag must hold a CountDownTimer or nothing.
        CountDownTimer countDownTimer = (CountDownTimer) textView.getTag();
        if (countDownTimer != null)
            countDownTimer.cancel();

        countDownTimer = new CountDownTimer(time, frequency) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are millisUntilFinished / 1000, truncated, so 59500 ms shows 59; the
                // color arguments are resource ids resolved by ContextCompat.getColor.
                textView.setText(mContext.getString(R.string.login_verify_code_waite_hit, (millisUntilFinished / 1000)));
                textView.setTextColor(ContextCompat.getColor(mContext, textHintColor));
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(tips);
                textView.setTextColor(ContextCompat.getColor(mContext, finishTextColor));
            }
        };
        textView.setTag(countDownTimer);
        countDownTimer.start();
    }

    public static boolean isViewTextEmpty(TextView target) {
        if (target == null) {
            new NullPointerException("TextView cant be null");
        }
        // Whitespace-only text counts as empty because it is trimmed first.
        return target.getText().toString().trim().isEmpty();
    }

    public static String getViewText(TextView target) {
        if (target == null) {
            new NullPointerException("TextView cant be null");
        }
        return target.getText().toString().trim();
    }

    /**
     * 检查参数并测量文字宽度
     *
     * @param context
     * @param tv
     */
    public static void setTextGradient(Context context, TextView tv) {
        if (context == null) {
            throw new NullPointerException("Context can not be null");
        }
        if (tv == null) {
            throw new NullPointerException("TextView can not be null");
        }

        tv.getPaint().measureText(tv.getText().toString());
    }

    public static int getStatusBarHeight(Context context) {


        int result = 0;
        try {
            Resources resources = context.getResources();
            // A name that is not found yields id 0, which getDimensionPixelSize rejects by
            // throwing, so the 24 dp fallback is used.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            result = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            result = DensityUtil.dp2px(24);
        }
        return result;
    }

    /**
     * 获取指定view的高度
     * @param view
     */
    public static int getMeasureHeight(View view ){
        // UNSPECIFIED specs let the view pick its own size, so this is the height it asks for, not
        // its laid-out height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }
}
