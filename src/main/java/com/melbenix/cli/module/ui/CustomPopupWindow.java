/*
 * A PopupWindow whose dismiss can be taken over by a listener. When a CloseListener is set,
 * dismiss only calls the listener, and the window closes only through close(). findActivity
 * follows a chain of ContextWrappers down to an Activity.
 */
package com.melbenix.cli.module.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
    CloseListener closeListener;

    public CustomPopupWindow(View view, int w ,int h,boolean focusable){
        super(view,w,h,focusable);
    }
    public interface CloseListener{
        void close();
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Any dismiss call is routed to the listener when one is set. The listener has to call close()
     * itself, or the window stays open.
     */
    @Override
    public void dismiss(){
        if(closeListener!=null){
            closeListener.close();
        }else{
            super.dismiss();
        }
    }
    public void close() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Unwraps base contexts recursively. It returns null when the chain ends without reaching an
     * Activity.
     */
    public static Activity findActivity(Context ctx) {
        Activity s = null;
        if (ctx instanceof Activity) {
            s = (Activity) ctx;
        } else if (ctx instanceof ContextWrapper) {
            s = findActivity(((ContextWrapper) ctx).getBaseContext());
        }
        return s;
    }
}
