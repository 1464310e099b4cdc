/*
 * Bottom-sheet time picker. getPopupView, run by the BasePopupWindow constructor, builds a title
 * bar and two ScrollPickers side by side, filled with the 24 hours and 12 minute labels. On 确定 the
 * picker positions are turned back into numbers: the hour position is the hour, and the minute
 * position times MINUTE_STEP is the minute. The result is formatted as "HH:mm" and given to the
 * listener, and the popup then closes; 取消 and the dimmed area only close it.
 */
package com.melbenix.client.application.views.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.views.ScrollPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pick-up time of a line charter (the day is chosen elsewhere): an hour and a minute in 5-minute
 * steps, 08:00 at first. 确定 hands the time as "HH:mm" (twice: value and display text) to the
 * SureOnClick listener, then closes the popup.
 */
public class LineCharterTimePopup extends BasePopupWindow {

    public interface SureOnClick {
        void sureClick(String textTime, String show);
    }

    private static final int MINUTE_STEP = 5;

    /**
     * Set in getPopupView during the superclass constructor, so these fields must stay without
     * initializers or they would be reset to null.
     */
    private LinearLayout panel;
    private View emptyView;
    private ScrollPicker hourPicker;
    private ScrollPicker minutePicker;
    private SureOnClick sureOnClick;

    public LineCharterTimePopup(Activity context) {
        super(context);
    }

    public LineCharterTimePopup setSureOnClick(SureOnClick sureOnClick) {
        this.sureOnClick = sureOnClick;
        return this;
    }

    @Override
    public View getPopupView() {
        FrameLayout root = PopupViews.dimRoot(mContext);
        emptyView = PopupViews.addEmptyView(root);
        panel = PopupViews.addBottomPanel(root);
        TextView[] buttons = PopupViews.addTitleBar(panel, "选择上车时间");
        buttons[0].setOnClickListener(v -> dismiss());
        buttons[1].setOnClickListener(v -> {
            // Example: hour position 14 and minute position 3 give "14:15". A negative position
            // counts as 0, so an unset picker reads as 00.
            String time = String.format(Locale.CHINA, "%02d:%02d", Math.max(0, hourPicker.getSelectedPosition()),
                    Math.max(0, minutePicker.getSelectedPosition()) * MINUTE_STEP);
            if (sureOnClick != null) {
                // Both arguments get the same string.
                sureOnClick.sureClick(time, time);
            }
            // Dismisses after the callback, and also when no listener is set.
            dismiss();
        });

        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(Locale.CHINA, "%02d时", i));
        }
        List<String> minutes = new ArrayList<>();
        // Steps of MINUTE_STEP give 0, 5, …, 55, twelve labels, so the label at position p is p
        // times MINUTE_STEP minutes. This matches the multiplication in the confirm handler
        // whatever the step is.
        for (int i = 0; i < 60; i += MINUTE_STEP) {
            minutes.add(String.format(Locale.CHINA, "%02d分", i));
        }
        LinearLayout pickers = new LinearLayout(mContext);
        hourPicker = new ScrollPicker(mContext);
        minutePicker = new ScrollPicker(mContext);
        pickers.addView(hourPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(minutePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(pickers);
        hourPicker.setData(hours);
        minutePicker.setData(minutes);
        // Starts the hour picker on position 8, the label 08时; the minute picker keeps its own
        // starting position.
        hourPicker.setSelectedPosition(8);
        return root;
    }

    @Override
    public View getAnimaView() {
        return panel;
    }

    @Override
    protected Animation getShowAnimation() {
        return PopupViews.slideUp();
    }

    @Override
    protected View getClickToDismissView() {
        return emptyView;
    }
}
