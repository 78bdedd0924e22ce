/*
 * Handles the cart's stock request reply: either outcome closes the loading dialog, and a
 * successful body is logged and passed to the activity to parse as new stock data.
 */
package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

class ZcStockHandler extends TextHttpResponseHandler {
    final ZcCartActivity activity;

    ZcStockHandler(ZcCartActivity zccartactivity) {
        activity = zccartactivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        // Failure only closes the dialog, so the earlier stock stays in place and no message is
        // shown.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.loadingDialog.dismiss();
        Logger.errorTag("stockzczczc", response);
        activity.parseNewStocks(response);
    }
}
