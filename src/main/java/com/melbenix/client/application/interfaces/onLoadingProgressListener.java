package com.melbenix.client.application.interfaces;

import android.content.Context;

/**
 * Shows and hides a progress indicator around a long task (see LoadProgress).
 */
public interface onLoadingProgressListener {
    void onStartLoad(Context context);

    void onFinishLoad();
}
