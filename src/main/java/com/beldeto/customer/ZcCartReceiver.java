/*
 * Updates the cart total when a broadcast with the matching action arrives, by multiplying the
 * amount extra by the selected promotion rate.
 */
package com.beldeto.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ZcCartReceiver extends BroadcastReceiver {
   final ZcCartActivity activity;

   ZcCartReceiver(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals("com.beldeto.customer.zc")) {
         double amount = intent.getDoubleExtra("amount", 0.0D);
         double rate = activity.getSelectedPromoRate();
         // Example: amount 50.0 at rate 0.9 gives 45, formatted by priceFormat after a fixed
         // label; a missing extra gives 0.
         String totalFee = activity.priceFormat.format(amount * rate);
         activity.totalFeeView.setText("\u5408\u8BA1:  \uFFE5" + totalFee);
      }

   }
}
