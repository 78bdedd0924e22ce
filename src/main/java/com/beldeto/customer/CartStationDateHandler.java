/*
 * Receives the station-date reply for the cart screen and only logs it, under one tag for success
 * and another for failure; no field of the activity is changed.
 */
package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

class CartStationDateHandler extends TextHttpResponseHandler {
   final CartActivity activity;

   CartStationDateHandler(CartActivity cartactivity) {
      activity = cartactivity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      Logger.errorTag("errorstationDate", response);
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      Logger.errorTag("stationDate", response);
   }
}
