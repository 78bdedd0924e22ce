/*
 * Receives the reply to the cart screen's address request: a successful body is logged and handed
 * to the activity to parse, while a failure is dropped with no message and no state change.
 */
package com.beldeto.customer;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class CartAddressHandler extends TextHttpResponseHandler {
   final CartActivity activity;

   CartAddressHandler(CartActivity cartactivity) {
      activity = cartactivity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      Log.e("address", response);
      activity.parseAddresses(response);
   }
}
