/*
 * Handles the request that saves an edited address: a loading dialog is shown when the request
 * starts and closed on either outcome, and the update screen closes only when the server accepts
 * the change.
 */
package com.beldeto.customer;

import android.util.Log;
import android.widget.Toast;

import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateAddressHandler extends TextHttpResponseHandler {
    final UpDateAddressActivity activity;

    UpdateAddressHandler(UpDateAddressActivity updateaddressActivity) {
        activity = updateaddressActivity;
    }

    /**
     * Null until onStart runs; both result callbacks dismiss it without a null check, so they rely
     * on the library calling onStart first.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onStart() {
        // Creates a new dialog here and keeps it, so the other two overrides stop this request's own.
        super.onStart();
        activity.loadingDialog = loadingDialog = new LoadingDialog(activity);
        loadingDialog.show("\u6B63\u5728\u63D0\u4EA4");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        loadingDialog.dismiss();
        // String.valueOf keeps this log call working when a failed request brings no body, logging
        // the text null instead.
        Log.d("error", String.valueOf(response));
        Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        loadingDialog.dismiss();
        Log.e("test", response);
        try {
            // The screen closes only on a non-negative ResultCode; otherwise the user stays and can resend.
            if (new JSONObject(response).getInt("ResultCode") >= 0) {
                Toast.makeText(activity, "\u4FEE\u6539\u6210\u529F", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, "\u4FEE\u6539\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
    }
}
