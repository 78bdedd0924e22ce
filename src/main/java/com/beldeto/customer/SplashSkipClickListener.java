/*
 * Skip button for SplashActivity. It removes any pending message 0, so SplashHandler cannot start
 * the countdown later, and then goes straight to the main screen.
 */
package com.beldeto.customer;

import android.view.View;

class SplashSkipClickListener implements android.view.View.OnClickListener {

    final SplashActivity activity;

    SplashSkipClickListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.removeMessages(0);
        activity.goToMain();
    }
}
