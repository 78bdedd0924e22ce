package com.beldeto.customer;

import android.widget.Toast;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * Passes the promotion reply of the Xwc cart to the activity.
 */
class XwcPromoHandler extends TextHttpResponseHandler {
   final XwcCartActivity activity;

   XwcPromoHandler(XwcCartActivity xwccartactivity) {
      activity = xwccartactivity;
   }

   /**
    * The body is empty, so the promotion list stays as it was. The spinner stops and the user is told.
    */
   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      activity.loadingDialog.dismiss();
      Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      Logger.errorTag("xwc-prom", response);
      activity.onPromoResponse(response);
   }
}
