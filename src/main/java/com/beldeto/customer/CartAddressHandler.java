package com.beldeto.customer;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the address reply of the main cart to the activity for parsing.
 */
class CartAddressHandler extends TextHttpResponseHandler {
   final CartActivity activity;

   CartAddressHandler(CartActivity cartactivity) {
      activity = cartactivity;
   }

   /**
    * Left empty, so the address view is unchanged.
    */
   @Override
   public void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
   }

   @Override
   public void onSuccess(int i, Header[] aheader, String s) {
      Log.e("address", s);
      activity.parseAddresses(s);
   }
}
