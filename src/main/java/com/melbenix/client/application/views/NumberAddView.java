/*
 * A counter widget with add and remove radio buttons that keeps num between MinNum and MaxNum,
 * uses each button's checked state to show whether that direction is still possible, and reports
 * each change to an OnNumClickListener. setNum is the one place that updates the text and both
 * buttons, and the click handlers, setMaxNum, setMinNum and state restore all go through it. The
 * count and its bounds survive configuration changes through a Bundle that wraps the superclass
 * state.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.interfaces.OnNumClickListener;

public class NumberAddView extends LinearLayout {

    private RadioButton rdbtn_remove, rdbtn_add;
    private TextView tv_num;
    private int num = 0;
    // 允许输入的最大值
    private int MaxNum = Integer.MAX_VALUE;
    private int MinNum = 0;

    private OnNumClickListener listener;


    public void setListener(OnNumClickListener listener) {
        this.listener = listener;
    }

    /**
     * Delegates to the two-argument constructor, which does the inflation and wiring.
     */
    public NumberAddView(Context context) {
        this(context, null);
    }

    @Override
    public Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();

        // The superclass state is nested under its own key so it can be unwrapped again in
        // onRestoreInstanceState.
        bundle.putParcelable("instanceState",
                super.onSaveInstanceState());
        bundle.putInt("num", num);
        bundle.putInt("MaxNum", MaxNum);
        bundle.putInt("MinNum", MinNum);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            num = bundle.getInt("num");
            MaxNum = bundle.getInt("MaxNum");
            MinNum = bundle.getInt("MinNum");
            // setNum refreshes the text and button checks for the restored values.
            setNum(num);
            // The inner state must replace the Bundle before calling super, since
            // View.onRestoreInstanceState rejects a state of the wrong class.
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    public NumberAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_numberadd, this);

        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setText(num + "");
        rdbtn_add = (RadioButton) findViewById(R.id.rdbtn_add);
        rdbtn_remove = (RadioButton) findViewById(R.id.rdbtn_remove);
        // Clicking a RadioButton checks it, so at the maximum the check is undone and neither num
        // nor the listener is touched.
        rdbtn_add.setOnClickListener(v -> {
            if (num >= MaxNum) {
                // 禁用按钮
                rdbtn_add.setChecked(false);
                return;
            }
            num++;
            setNum(num);
            // The listener gets the direction (true for add) and the new value.
            if (listener != null)
                listener.onNumChange(true, num);
        });
        rdbtn_remove.setOnClickListener(v -> {
            if (num <= MinNum) {
                // 禁用按钮
                rdbtn_remove.setChecked(false);
                return;
            }

            num--;
            setNum(num);
            if (listener != null)
                listener.onNumChange(false, num);
        });


    }

    /**
     * 获取最大数量
     *
     * @return
     */
    public int getMaxNum() {
        return this.MaxNum;
    }

    /**
     * 设置字体大小
     *
     * @param spSize
     */
    public void setSize(int spSize) {
        this.tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
    }

    /**
     * 设置最大数量
     *
     * @param maxNum
     */
    public void setMaxNum(int maxNum) {
        this.MaxNum = maxNum;
        // num is kept even if it is above the new maximum; only the display and button states are
        // recomputed.
        setNum(this.num);
    }

    /**
     * 设置最小数量
     *
     * @param minNum
     */
    public void setMinNum(int minNum) {
        this.MinNum = minNum;
        // Setting a minimum also resets num to that minimum.
        setNum(minNum);

    }

    /**
     * 设置当前数量
     *
     * @param num
     */
    public void setNum(int num) {
        this.num = num;
        this.tv_num.setText(this.num + "");
        // With MinNum 0 and MaxNum 5, num 0 checks only add, num 5 only remove, and num 3 both;
        // when num equals both bounds, neither is checked.
        if (this.num <= this.MinNum) {
            rdbtn_add.setChecked(this.num == this.MaxNum ? false : true);
            rdbtn_remove.setChecked(false);
        } else if (this.num >= this.MaxNum) {
            rdbtn_add.setChecked(false);
            rdbtn_remove.setChecked(true);
        } else {
            rdbtn_add.setChecked(true);
            rdbtn_remove.setChecked(true);
        }
    }

    public int getNum() {
        return this.num;
    }

    /**
     * @param b 是否允许添加
     */
    public void canAdd(boolean b) {
        // The checked state is set to match the enabled state, though a later setNum may check the
        // button again while it stays disabled.
        rdbtn_add.setEnabled(b);
        rdbtn_add.setChecked(b);
    }
}
