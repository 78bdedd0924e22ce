/*
 * Handles the password reset submission for ForgetPwdActivity. onStart creates and shows a loading
 * dialog that both callbacks dismiss. A non-negative result code closes the activity. Code -3
 * reports a wrong verification code, and any other negative code reports a general failure. A
 * transport failure or an unparsable body shows a network error toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ForgetPwdResponseHandler extends TextHttpResponseHandler {

	final ForgetPwdActivity activity;
	ForgetPwdResponseHandler(ForgetPwdActivity activity) { this.activity = activity; }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog must exist before onSuccess or onFailure runs, because both dismiss it
        // unconditionally.
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show("正在修改密码");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("忘记密码", "failed");
        Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("忘记密码", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            int resultCode = json.getInt("ResultCode");
            // The -3 check comes after the non-negative test, so it only matters among failure
            // codes. For example, -3 shows the wrong-code message and -1 shows the general failure
            // toast.
            if (resultCode >= 0) {
                Toast.makeText(activity, "更改成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (resultCode == -3) { // 验证码不正确
                Toast.makeText(activity, "验证码不正确", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "更改失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
