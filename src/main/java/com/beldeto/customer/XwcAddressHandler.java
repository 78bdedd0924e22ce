/*
 * Hands a successful address reply body to the activity's address handling; a failed request is
 * dropped with no message, so the shown address is left as before.
 */
package com.beldeto.customer;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

class XwcAddressHandler extends TextHttpResponseHandler {
   final XwcCartActivity activity;

   XwcAddressHandler(XwcCartActivity xwccartactivity) {
      activity = xwccartactivity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      activity.onAddressResponse(response);
   }
}
