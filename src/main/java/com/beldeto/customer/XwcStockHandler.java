/*
 * Handles the cart's stock request reply: either outcome closes the loading dialog, and a
 * successful body is logged and passed to the activity as stock and date data.
 */
package com.beldeto.customer;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class XwcStockHandler extends TextHttpResponseHandler {
   final XwcCartActivity activity;

   XwcStockHandler(XwcCartActivity xwccartactivity) {
      activity = xwccartactivity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      // Failure only closes the dialog, so the earlier dates and stock stay in place and no
      // message is shown.
      activity.loadingDialog.dismiss();
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      activity.loadingDialog.dismiss();
      Log.e("stock", response);
      activity.onStockDateResponse(response);
   }
}
