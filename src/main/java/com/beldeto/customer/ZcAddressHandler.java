/*
 * Hands a successful address reply body to the activity for parsing; a failed request is dropped
 * with no message, so the shown address is left as before.
 */
package com.beldeto.customer;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

class ZcAddressHandler extends TextHttpResponseHandler {
   final ZcCartActivity activity;

   ZcAddressHandler(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      activity.parseAddresses(response);
   }
}
