/*
 * Updates the total on the cart screen when a broadcast with the matching action arrives, by
 * multiplying the amount extra by the selected promotion rate.
 */
package com.beldeto.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class XwcCartReceiver extends BroadcastReceiver {
   final XwcCartActivity activity;

   XwcCartReceiver(XwcCartActivity xwccartactivity) {
      activity = xwccartactivity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals("com.beldeto.customer.xwc")) {
         double amount = intent.getDoubleExtra("amount", 0.0D);
         double rate = activity.getSelectedPromoRate();
         // Example: amount 200.0 at rate 0.8 gives 160, formatted by priceFormat after a fixed
         // label; a missing extra gives 0.
         String totalFee = activity.priceFormat.format(amount * rate);
         activity.totalFeeText.setText("\u5408\u8BA1:  \uFFE5" + totalFee);
      }

   }
}
