package com.beldeto.customer;

import android.os.Message;

import com.beldeto.views.OnWheelChangedListener;
import com.beldeto.views.WheelView;

/**
 * Main cart promotion listener. It also selects the start and end times for the promotion.
 */
class CartWheelChangeListener implements OnWheelChangedListener {
   final CartActivity activity;

   CartWheelChangeListener(CartActivity cartactivity) {
      activity = cartactivity;
   }

   @Override
   public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
      // newIndex indexes promoNames, promoIds, startTimes and endTimes, so all four must be the same
      // length.
      activity.selectedPromoName = activity.promoNames[newIndex];
      activity.promoId = activity.promoIds[newIndex];
      activity.selectedStartTime = activity.startTimes[newIndex];
      activity.selectedEndTime = activity.endTimes[newIndex];
      // the rate is the four characters before the last multiplier sign
      int rateEnd = activity.selectedPromoName.lastIndexOf("\u500d");
      // Example: "0.95" before the sign gives 0.95. Fewer than four characters before it, or no
      // sign, throws.
      double rate = Double.parseDouble(activity.selectedPromoName.substring(rateEnd - 4, rateEnd));
      Message message = new Message();
      // Code 8 makes the handler reprice the total at this rate.
      message.what = 8;
      message.obj = rate;
      activity.handler.sendMessage(message);
   }
}
