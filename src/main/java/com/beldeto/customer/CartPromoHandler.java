package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Passes the promotion reply of the main cart to the activity.
 */
class CartPromoHandler extends TextHttpResponseHandler {
   final CartActivity activity;

   CartPromoHandler(CartActivity cartactivity) {
      activity = cartactivity;
   }

   /**
    * The body is empty, so promotions stay as they were.
    */
   @Override
   public void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
   }

   @Override
   public void onSuccess(int i, Header[] aheader, String s) {
      Logger.errorTag("promo", s);
      activity.parsePromos(s);
   }
}
