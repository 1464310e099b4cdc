package com.melbenix.client.application.utils;

import android.os.CountDownTimer;

import com.melbenix.client.application.interfaces.TimeCountListen;

/**
 * Countdown over CountDownTimer. onTick is given the whole seconds left (the caller shows them as
 * "N秒后重新获取"); finish runs at the end, onCancle after cancle.
 */
public class TimeCount {
    private final CountDownTimer timer;
    private TimeCountListen listen;

    public TimeCount(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listen != null) {
                    listen.onTick(millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (listen != null) {
                    listen.finish();
                }
            }
        };
    }

    public void setTimeCountListen(TimeCountListen listen) {
        this.listen = listen;
    }

    public void startTime() {
        timer.start();
    }

    public void cancle() {
        timer.cancel();
        if (listen != null) {
            listen.onCancle();
        }
    }
}
