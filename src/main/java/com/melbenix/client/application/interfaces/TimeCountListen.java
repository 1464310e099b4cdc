/*
 * Three callbacks: onTick with a long millisUntilFinished, finish, and onCancle.
 */
package com.melbenix.client.application.interfaces;

public interface TimeCountListen {
    void onTick(long millisUntilFinished);
    void finish();
    void onCancle();
}
