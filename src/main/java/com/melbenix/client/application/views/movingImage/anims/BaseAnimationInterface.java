/*
 * Callbacks a moving-image animation implements to prepare and animate the incoming and outgoing
 * item views.
 */
package com.melbenix.client.application.views.movingImage.anims;

import android.view.View;

public interface BaseAnimationInterface {

    void onPrepareNextItemShowInScreen(View mNextView);

    void onPrepareCurrentItemLeaveScreen(View mCurrentView);

    void onNextItemAppear(View mNextView);

    void onCurrentItemDisappear(View mCurrentView);

}
