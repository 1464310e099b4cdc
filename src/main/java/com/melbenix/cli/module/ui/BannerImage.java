/*
 * An image view that records its size whenever it changes and, on each change, builds a new Path
 * and a white, anti-aliased, filled Paint.
 */
package com.melbenix.cli.module.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;

@SuppressLint("AppCompatCustomView")
public class BannerImage extends AppCompatImageView {

    /**
     * Stays 0 until the first layout calls onSizeChanged.
     */
    private float mWidth = 0;
    private float mHeight = 0;
    private Path mPath;
    private Paint mPaint;
    private Context context;
    private float offset = 50;
    public BannerImage(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Fresh objects are made on every size change, so nothing from an earlier size is kept.
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAlpha(0x01);// 透明底色
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setColor(Color.WHITE);// 白色
        mPaint.setStyle(Paint.Style.FILL);// 设置不镂空
    }
}
