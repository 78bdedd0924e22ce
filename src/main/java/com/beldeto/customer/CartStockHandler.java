/*
 * Handles the cart's stock request reply. Either outcome first closes the loading dialog, and a
 * successful body is logged and parsed by the activity into dispatch dates.
 */
package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

class CartStockHandler extends TextHttpResponseHandler {
   final CartActivity activity;

   CartStockHandler(CartActivity cartactivity) {
      activity = cartactivity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      // Failure only closes the dialog, so the dispatch dates keep their earlier values and no
      // message is shown.
      activity.loadingDialog.dismiss();
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      activity.loadingDialog.dismiss();
      Logger.errorTag("stock", response);
      activity.parseDispatchingDates(response);
   }
}
