package com.beldeto.customer;

import android.widget.Toast;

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
    * The body is empty, so earlier promotions stay in place. The spinner stops and the user is told.
    */
   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      activity.loadingDialog.dismiss();
      Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      Logger.errorTag("\u4f18\u60e0", response);
      activity.parsePromos(response);
   }
}
