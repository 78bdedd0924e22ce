/*
 * Countdown for the SMS code button on ForgetPwdActivity. ForgetPwdSmsResponseHandler starts it
 * after a successful request. Each tick keeps the button disabled and shows the seconds left, and
 * the finish restores the button.
 */
package com.beldeto.customer;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {

    final ForgetPwdActivity activity;

    SmsCountDownTimer(ForgetPwdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.authCodeButton.setEnabled(false);
        // Integer division drops the remainder. For example, 59500 ms shows 59 and 999 ms shows 0.
        activity.authCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
    }

    @Override
    public void onFinish() {
        activity.authCodeButton.setEnabled(true);
        activity.authCodeButton.setText("获取短信验证码");
    }
}
