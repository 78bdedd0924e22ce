/*
 * Drives the change-phone request's UI. onStart creates and shows a loading dialog stored on the
 * activity, and both result methods dismiss it before reacting. A success reply is parsed for
 * ResultCode: a non-negative code clears all saved prefs and returns the user to login, and the
 * codes -1, -3 and -5 each get their own toast.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePhoneCallback extends TextHttpResponseHandler{
    final ChangePhoneActivity activity;

    ChangePhoneCallback(ChangePhoneActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {
        // The dialog is stored on the activity so onSuccess and onFailure can dismiss it. The HTTP
        // library calls onStart before either of them.
        this.activity.loadingDialog = new LoadingDialog(this.activity);
        this.activity.loadingDialog.show("正在更改手机号码");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        this.activity.loadingDialog.dismiss();
        Logger.debugTag("更改手机号码", "failed");
        Toast.makeText(this.activity, "网络异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        this.activity.loadingDialog.dismiss();
        Logger.debugTag("更改手机号码", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException when ResultCode is missing or not numeric, and a body
            // that is not JSON throws in the constructor. Both cases end in the catch toast.
            int resultCode = jsonObject.getInt("ResultCode");
            if (resultCode >= 0) {
                Toast.makeText(this.activity, "更改成功，请重新登录", Toast.LENGTH_SHORT).show();
                // All saved prefs are cleared before the login screen opens. ExitApplication is
                // then asked to finish its payment activities.
                PrefsUtils.clearAll(this.activity);
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                ExitApplication.getInstance().finishPaymentActivities();
            } else if (resultCode == -1) {
                Toast.makeText(this.activity, "密码不正确", Toast.LENGTH_LONG).show();
            } else if (resultCode == -3) {
                Toast.makeText(this.activity, "验证码不正确", Toast.LENGTH_SHORT).show();
            } else if (resultCode == -5) {
                Toast.makeText(this.activity, "该手机号已被占用", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "更改失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
