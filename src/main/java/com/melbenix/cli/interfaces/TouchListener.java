/*
 * Scales a view by the given factors when a finger goes down, and resets it to 1 on release or
 * cancel, giving a press effect.
 */
package com.melbenix.cli.interfaces;

import android.view.MotionEvent;
import android.view.View;

import com.melbenix.cli.utils.MyLog;

public class TouchListener implements View.OnTouchListener {

    /**
     * Multipliers applied to the view's current scale at touch down; e.g. 0.9 shrinks a view at
     * 1.0 to 0.9.
     */
    private float fx;
    private float fy;
    private static final String TAG = "TouchListener";

    public TouchListener(float fx, float fy) {
        this.fx = fx;
        this.fy = fy;
    }

    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float scaleX = v.getScaleX();
            float scaleY = v.getScaleY();
            MyLog.e(TAG, "scaleX = " + scaleX + " scaleY" + scaleY + "scaleX = " + scaleX * 1.1 + " scaleY" + scaleY * 1.1);
            v.setScaleX(scaleX * fx);
            v.setScaleY(scaleY * fy);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Resets to 1 rather than to the scale seen at touch down, so any earlier scale on the
            // view is lost.
            v.setScaleX(1f);
            v.setScaleY(1f);
        }

        // Returning false leaves the event unconsumed, so the view's own handling, such as clicks,
        // still runs.
        return false;
    }
}
