package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.ay;

/**
 * Stock callbacks for the main cart.
 */
class CartStockHandler extends ay {
   final CartActivity activity;

   CartStockHandler(CartActivity cartactivity) {
      activity = cartactivity;
   }

   @Override
   public void a(int i, Header[] aheader, String s, Throwable throwable) {
      // The dialog is stopped on this path too, so the spinner never stays up.
      activity.loadingDialog.stopLoading();
   }

   @Override
   public void a(int i, Header[] aheader, String s) {
      activity.loadingDialog.stopLoading();
      Logger.errorTag("stock", s);
      activity.parseDispatchingDates(s);
   }
}
