/*
 * Base for bottom-anchored dialog fragments. A subclass supplies a style resource id that serves
 * both as the frameless dialog style and as the window animation. Each time the fragment starts,
 * the window is sized to fill the screen and made cancelable by back press or by touching outside.
 */
package com.melbenix.client.application.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.WindowManager;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    public abstract int setStyleId();
    protected int styleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass id is read before setStyle and kept in styleId because initDialog reuses it
        // later as the window animation.
        styleId=setStyleId();
        setStyle(STYLE_NO_FRAME, styleId);
    }

    protected  void initDialog(){
        Dialog dialog=getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.windowAnimations = styleId;
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because getDialog only returns a window-backed dialog once the dialog
        // has been created. Subclasses that override initDialog, such as DateSelectDialog, change
        // the sizing applied here.
        initDialog();
    }
}
