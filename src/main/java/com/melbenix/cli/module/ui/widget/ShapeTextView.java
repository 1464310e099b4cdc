/*
 * Each setter stores one property and then rebuilds a new GradientDrawable from all four,
 * replacing the background. The setters can therefore be called in any order, and the last call
 * shows every value set so far. The fields start at 0, which means a transparent fill, no stroke
 * and square corners until they are set.
 */
package com.melbenix.cli.module.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView drawn on a rounded rectangle with a solid colour and a stroke.
 */
public class ShapeTextView extends AppCompatTextView {
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int radius;

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        applyShape();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        applyShape();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        applyShape();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        applyShape();
    }

    private void applyShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setCornerRadius(radius);
        // The first setter call replaces any background set in the layout.
        setBackground(shape);
    }
}
