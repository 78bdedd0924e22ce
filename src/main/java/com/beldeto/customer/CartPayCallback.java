/*
 * Handles the server reply to a cart payment request made with a given payType. On success, the
 * raw response and the type go to the pay screen's handleOrderResult. On failure, the user is sent
 * to the pay-result screen with fixed extras, and the pay screen and main activities are closed.
 * Both paths dismiss the pay screen's loading dialog first, so that dialog must exist before the
 * reply arrives.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.manager.PrefsUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class CartPayCallback extends TextHttpResponseHandler {
    final CartPayActivity payActivity;
    final int payType;

    CartPayCallback(CartPayActivity activity, int payType) {
        this.payActivity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        this.payActivity.loadingDialog.dismiss();
        this.payActivity.handleOrderResult(response, this.payType);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        this.payActivity.loadingDialog.dismiss();
        Toast.makeText(this.payActivity, "网络异常", Toast.LENGTH_SHORT).show();
        // The order id is read from saved prefs, and appending "" turns a null into the text
        // "null". The type extra is fixed to "weixin" and the error code to "-1999".
        Intent intent = new Intent(this.payActivity, PayCallBackActivity.class);
        intent.putExtra("orderId", PrefsUtils.getSavedValue(this.payActivity, "order_id") + "");
        intent.putExtra("type", "weixin");
        intent.putExtra("errorCode", "-1999");
        this.payActivity.startActivity(intent);
        this.payActivity.finish();
        ExitApplication.getInstance().finishMainActivities();
    }
}
