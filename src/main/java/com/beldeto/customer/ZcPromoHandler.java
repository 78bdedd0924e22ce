package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Passes the promotion reply of the Zc cart to the activity.
 */
class ZcPromoHandler extends TextHttpResponseHandler {
   final ZcCartActivity activity;

   ZcPromoHandler(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   /**
    * The body is empty, so earlier promotions stay in place.
    */
   @Override
   public void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
   }

   @Override
   public void onSuccess(int i, Header[] aheader, String s) {
      Logger.errorTag("\u4f18\u60e0", s);
      activity.parsePromos(s);
   }
}
