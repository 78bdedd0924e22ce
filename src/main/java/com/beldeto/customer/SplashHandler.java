/*
 * Starts the splash countdown when SplashActivity posts message 0. It creates a
 * SplashCountDownTimer of 2000 ms that ticks every 50 ms, keeps it in splashTimer and ignores any
 * other message code.
 */
package com.beldeto.customer;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.splashTimer = activity.new SplashCountDownTimer(2000L, 50L);
                activity.splashTimer.start();
                break;
        }
    }
}
