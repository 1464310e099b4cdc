package com.melbenix.client.application.utils.viewobject;

import android.app.Activity;
import android.view.View;

/**
 * Looks views up by id in an activity's content, for ViewUtils.
 */
public class ViewFinder {
    private final Activity activity;

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public View findView(int id) {
        return activity.findViewById(id);
    }
}
