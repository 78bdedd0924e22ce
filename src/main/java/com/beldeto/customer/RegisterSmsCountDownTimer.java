/*
 * Drives RegisterActivity's SMS code button while the user waits to resend. Each tick disables the
 * button and shows the seconds left, and onFinish enables it again with its normal label.
 */
package com.beldeto.customer;

import android.os.CountDownTimer;

class RegisterSmsCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    RegisterSmsCountDownTimer(RegisterActivity registeractivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = registeractivity;
    }

    @Override
    public void onFinish() {
        activity.authCodeButton.setEnabled(true);
        activity.authCodeButton.setText("\u83B7\u53D6\u77ED\u4FE1\u9A8C\u8BC1\u7801");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.authCodeButton.setEnabled(false);
        // Integer division truncates, so 59,800 ms left shows as 59.
        activity.authCodeButton.setText(millisUntilFinished / 1000L + "\u79D2\u540E\u53EF\u91CD\u65B0\u83B7\u53D6");
    }
}
