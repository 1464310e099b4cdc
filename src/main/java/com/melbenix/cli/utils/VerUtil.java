/*
 * Checks TextView input and draws attention to an empty field by focusing it, turning its text or
 * hint red, shaking it and, when a NestedScrollView has been set, scrolling it so the field
 * reaches the top of that view. verInput returns the text or null, and runs the highlight at once
 * or posted to the scroll view. The scroll view's screen top is measured once and cached for later
 * scrolls.
 */
package com.melbenix.cli.utils;

import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;

public class VerUtil {

    /**
     * Optional; when set, the highlight is posted to this view and the field is scrolled into
     * place.
     */
    NestedScrollView nestedScrollView;
    /**
     * Screen y of the scroll view, measured on first use; while it is 0 it is measured again on
     * each call.
     */
    private int nestedScrollViewTop;


    //抖动
    public void shakeview(View view) {
        // Moves from -10 to 10 pixels in 50 ms, repeated 4 times with reversal, so five passes of
        // about 250 ms in all.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(-10, 10, 0, 0);//平移动画
        mTranslateAnimation.setDuration(50);//时间 毫秒
        mTranslateAnimation.setRepeatCount(4);//				次数
        mTranslateAnimation.setRepeatMode(Animation.REVERSE);//重复类型
        view.startAnimation(mTranslateAnimation);
    }

    /**
     * 验证输入框
     * @param text          View
     */
    public String verInput(TextView text) {
        return verInput(text, false, null);
    }
    /**
     * 设置用于滚动定位的ScrollView
     * @param nestedScrollView
     */
    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    /**
     * 滑动ScrollView的内容
     * @param distance 距离
     */
    public void scrollByDistance(int distance) {
        if (nestedScrollViewTop == 0){
            int[] location = new int[2];
            nestedScrollView.getLocationOnScreen(location);
            //获取在整个屏幕内的绝对坐标
            nestedScrollViewTop = location[1];
        }
        // The screen y passed in minus the scroll view's own top gives the offset inside the
        // scroll view, so the target ends at its top edge.
        distance = distance - nestedScrollViewTop;
        nestedScrollView.fling(distance);
        nestedScrollView.smoothScrollBy(0,distance);
    }
    /**
     * 滑动ScrollView到指定View，使指定View在屏幕顶显示，步骤是：1.setNestedScrollView 2.scrollByView
     * @param view 指定的view，就是滑动到这个view
     */
    public void scrollByView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //获取在整个屏幕内的绝对坐标
        scrollByDistance(location[1]);
    }

    private void verInputView() {
    }

    /**
     * 验证输入框
     * @param textView      View
     * @param isTextColor   true：检查Hint是否为空，提示时文字变红；false：检查文字是否为空，提示时Hint变红
     * @return              null：验证失败，否则返回输入框内的值
     */
    public String verInput(final TextView textView, final boolean isTextColor, final String message) {
        // In text-color mode the hint is tested for emptiness, otherwise the text; the value
        // returned is the text in both modes.
        if (isTextColor ? ObjectUtils.isEmpty(textView.getHint()) : ObjectUtils.isEmpty(textView.getText())) {
            if (this.nestedScrollView == null) {
                working(textView, isTextColor, message);
            } else {
                // Posting runs the highlight after work already queued on the scroll view.
                this.nestedScrollView.post(new Runnable() {
                    public void run() {
                        working(textView, isTextColor, message);
                    }
                });
            }
            return null;
        }
        return textView.getText().toString();
    }
    // 聚焦、标红并抖动输入框，随后滚动到该输入框
    private void working(final TextView textView, final boolean isTextColor, final String message) {
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        // The color is saved before turning red; the shake starts 300 ms later and the text color
        // is restored 500 ms after that, only in text-color mode.
        final int color = isTextColor ? textView.getCurrentTextColor() : textView.getCurrentHintTextColor();
        if (isTextColor)
            textView.setTextColor(Color.RED);
        else
            textView.setHintTextColor(Color.RED);
        textView.postDelayed(new Runnable() {
            public void run() {
                shakeview(textView);
                textView.postDelayed(new Runnable() {
                    public void run() {
                        if (isTextColor)
                            textView.setTextColor(color);
                    }
                }, 500);
            }
        }, 300);
        if (this.nestedScrollView != null){
            scrollByView(textView);
        }
    }

}
