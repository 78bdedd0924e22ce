package com.beldeto.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the Xwc total when the cart amount changes elsewhere.
 */
class XwcCartReceiver extends BroadcastReceiver {
   final XwcCartActivity activity;

   XwcCartReceiver(XwcCartActivity xwccartactivity) {
      activity = xwccartactivity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Only the Xwc action is handled; getAction() must not be null.
      if(intent.getAction().equals("com.beldeto.customer.xwc")) {
         // A missing amount counts as 0, which shows a zero total.
         double d = intent.getDoubleExtra("amount", 0.0D);
         double d1 = activity.getSelectedPromoRate();
         String s = activity.priceFormat.format(d * d1);
         activity.totalFeeText.setText("\u5408\u8BA1:  \uFFE5" + s);
      }

   }
}
