package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.ay;

/**
 * Passes the promotion reply of the main cart to the activity.
 */
class CartPromoHandler extends ay {
   final CartActivity activity;

   CartPromoHandler(CartActivity cartactivity) {
      activity = cartactivity;
   }

   /**
    * The body is empty, so promotions stay as they were.
    */
   @Override
   public void a(int i, Header[] aheader, String s, Throwable throwable) {
   }

   @Override
   public void a(int i, Header[] aheader, String s) {
      Logger.errorTag("promo", s);
      activity.parsePromos(s);
   }
}
