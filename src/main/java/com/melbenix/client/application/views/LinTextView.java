/*
 * Shows a title and content row whose initial texts come from XML attributes. The constructor
 * inflates the row and reads the attributes. onFinishInflate then looks up the two text views and
 * copies the stored strings into them, and later setter calls overwrite those strings. Setters
 * called before onFinishInflate are ignored because of their null checks.
 */
package com.melbenix.client.application.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class LinTextView extends LinearLayout {
    private LayoutInflater inflater;
    private View mView;
    private TextView tv_str_title;
    private TextView tv_str_content;
    private String title;
    private String content;

    public LinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // Inflated with no parent and then added, so the root's XML layout params are not applied
        // and addView supplies default ones.
        mView = inflater.inflate(R.layout.common_lin_txt_item, null);
        addView(mView);
        initAttrs(context, attrs);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonLinView);
        // Indices 0 and 1 follow the attribute order in the CommonLinView styleable; either string
        // is null when its attribute is absent.
        title = typedArray.getString(0);
        content = typedArray.getString(1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_str_title = (TextView) mView.findViewById(R.id.tv_str_title);
        tv_str_content = (TextView) mView.findViewById(R.id.tv_str_content);
        initData();
    }

    /**
     * 设置点击事件
     */
    public void setViewOnClick(OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题
     */
    public void setTitle(int str) {
        if (tv_str_title != null) {
            tv_str_title.setText(str);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String str) {
        if (tv_str_title != null) {
            tv_str_title.setText(str);
        }
    }

    /**
     * 设置内容
     */
    public void setContent(String str) {
        if (tv_str_content != null) {
            tv_str_content.setText(str);
        }
    }

    /**
     * 设置内容
     */
    public void setContent(int str) {
        if (tv_str_content != null) {
            tv_str_content.setText(str);
        }
    }


    /**
     * 设置内容颜色
     */
    public void setContentColor(int str) {
        // Takes a packed colour value, not a resource id, unlike the int setTitle and setContent
        // overloads, which take string resource ids.
        if (tv_str_content != null) {
            tv_str_content.setTextColor(str);
        }
    }


    /**
     * 初始化设置数据
     */
    public void initData() {
        setTitle(title);
        setContent(content);
    }
}
