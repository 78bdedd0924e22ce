/*
 * Handles the SMS code request on the change-phone screen. A non-negative ResultCode starts the
 * activity's countdown timer, which disables the code button until it finishes. Other codes, parse
 * errors and network failures only show a toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeCallback extends TextHttpResponseHandler {

    final ChangePhoneActivity activity;

    SmsCodeCallback(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.loadingDialog = new LoadingDialog(this.activity);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        // No countdown starts here, so the code button is not locked by the timer.
        Logger.debugTag("获取短信验证码EEROR", "failed");
        Toast.makeText(this.activity, "发送请求失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.debugTag("获取短信验证码", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // -100 and -4 have their own messages. Any other negative code gets a generic failure
            // toast, and a body that fails to parse gets a network-error toast.
            int resultCode = jsonObject.getInt("ResultCode");
            if (resultCode >= 0) {
                // countDownTimer must be set on the activity before a success reply arrives, or
                // this throws NullPointerException.
                this.activity.countDownTimer.start();
                Toast.makeText(this.activity, "发送请求成功", Toast.LENGTH_SHORT).show();
            } else if (resultCode == -100) {
                Toast.makeText(this.activity, "该手机号已被注册", Toast.LENGTH_SHORT).show();
            } else if (resultCode == -4) {
                Toast.makeText(this.activity, "发送过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "发送请求失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
