package com.beldeto.customer;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Passes the address reply of the Zc cart to the activity.
 */
class ZcAddressHandler extends TextHttpResponseHandler {
   final ZcCartActivity activity;

   ZcAddressHandler(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   /**
    * Left empty, so the shown address is kept unchanged.
    */
   @Override
   public void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
   }

   @Override
   public void onSuccess(int i, Header[] aheader, String s) {
      activity.parseAddresses(s);
   }
}
