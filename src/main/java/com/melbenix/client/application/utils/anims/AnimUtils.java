/*
 * Loads an animation resource, starts it on the view, then sets its duration in milliseconds and
 * attaches the listener; both settings are applied to the same Animation object after
 * startAnimation has been called.
 */
package com.melbenix.client.application.utils.anims;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 动画
 */
public class AnimUtils {

    public static void startAnim(Context context, View view, int anim, long  times,Animation.AnimationListener animationListener){
        Animation loadAnimation = AnimationUtils.loadAnimation(context, anim);
        view.startAnimation(loadAnimation);
        loadAnimation.setDuration(times);
        loadAnimation.setAnimationListener(animationListener);
    }

}
