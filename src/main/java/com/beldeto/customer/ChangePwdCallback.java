/*
 * Handles the change-password request. onStart shows a loading dialog, and onSuccess parses
 * ResultCode, finishing the screen on success or showing a toast otherwise. onFailure shows a
 * toast. The dialog is referenced both here and on the activity, so either can dismiss it.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePwdCallback extends TextHttpResponseHandler {
    final ChangePwdActivity activity;
    private LoadingDialog loadingDialog;

    ChangePwdCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new dialog is made on each start and kept here, so dismiss in the result methods always
        // acts on this request's dialog.
        this.activity.loadingDialog = this.loadingDialog = new LoadingDialog(this.activity);
        this.loadingDialog.show("正在修改密码");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // The dialog is dismissed before parsing, so it closes even when the body is not valid
        // JSON.
        this.loadingDialog.dismiss();
        Logger.debugTag("获取修改密码返回结果", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any non-negative code counts as success, and only -2 has its own message. Other
            // negative codes get a generic toast, while a missing or non-numeric ResultCode throws
            // and ends in the catch toast.
            int resultCode = jsonObject.getInt("ResultCode");
            if (resultCode >= 0) {
                Toast.makeText(this.activity, "修改成功", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else if (resultCode == -2) {
                Toast.makeText(this.activity, "原密码不正确", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "修改失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        // Depends on onStart having set loadingDialog; the HTTP library calls onStart before
        // either result method.
        this.loadingDialog.dismiss();
        Logger.debugTag("获取修改密码返回结果error", "failed");
        Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
