package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Station-date callbacks that only log and update nothing on screen.
 */
class CartStationDateHandler extends TextHttpResponseHandler {
   final CartActivity activity;

   CartStationDateHandler(CartActivity cartactivity) {
      activity = cartactivity;
   }

   @Override
   public void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
      Logger.errorTag("errorstationDate", s);
   }

   @Override
   public void onSuccess(int i, Header[] aheader, String s) {
      Logger.errorTag("stationDate", s);
   }
}
