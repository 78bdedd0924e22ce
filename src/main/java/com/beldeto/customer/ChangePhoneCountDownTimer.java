/*
 * Countdown that keeps the change-phone screen's SMS code button disabled and shows the seconds
 * remaining. When time runs out, it re-enables the button and restores its label.
 */
package com.beldeto.customer;

import android.os.CountDownTimer;

class ChangePhoneCountDownTimer extends CountDownTimer {
    final ChangePhoneActivity activity;

    ChangePhoneCountDownTimer(ChangePhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.authCodeButton.setEnabled(false);
        // Integer division truncates, so 59,400 ms left shows 59.
        this.activity.authCodeButton.setText((millisUntilFinished / 1000) + "秒后可重新获取");
    }

    @Override
    public void onFinish() {
        this.activity.authCodeButton.setEnabled(true);
        this.activity.authCodeButton.setText("获取短信验证码");
    }
}
