package com.beldeto.customer;

import android.widget.Toast;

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
    * The body is empty, so promotions stay as they were. The spinner stops and the user is told.
    */
   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      activity.loadingDialog.dismiss();
      Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      Logger.errorTag("promo", response);
      activity.parsePromos(response);
   }
}
