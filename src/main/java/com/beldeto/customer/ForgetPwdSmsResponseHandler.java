/*
 * Handles the request for an SMS verification code on ForgetPwdActivity. On success it starts
 * activity.countDownTimer, a SmsCountDownTimer that disables the request button while it runs.
 * Code -100 means the phone number is not registered. Code -4 means codes were requested too
 * often. Any other negative code, a transport failure or bad JSON gets its own toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ForgetPwdSmsResponseHandler extends TextHttpResponseHandler {

	final ForgetPwdActivity activity;
	ForgetPwdSmsResponseHandler(ForgetPwdActivity activity) { this.activity = activity; }

    @Override
    public void onStart() {
        // This handler and ForgetPwdResponseHandler share the activity's loadingDialog field, and
        // each request replaces it.
        super.onStart();
        // The dialog is created but never shown here; the callbacks dismiss this
        // instance.
        activity.loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("获取短信验证码EEROR", "failed");
        Toast.makeText(activity, "发送请求失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("获取短信验证码", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            int resultCode = json.getInt("ResultCode");
            if (resultCode >= 0) {
                // The countdown starts only on success, so a rejected request leaves the button
                // enabled for another try.
                activity.countDownTimer.start();
                Toast.makeText(activity, "发送请求成功", Toast.LENGTH_SHORT).show();
            } else if (resultCode == -100) { // 不存在
                Toast.makeText(activity, "该手机号非注册用户", Toast.LENGTH_SHORT).show();
            } else if (resultCode == -4) { // 发送过频
                Toast.makeText(activity, "发送过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "发送请求失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
