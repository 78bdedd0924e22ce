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
   public void onChanged(WheelView wheelview, int i, int j) {
      // j indexes promoNames, promoIds, startTimes and endTimes, so all four must be the same
      // length.
      activity.selected = activity.promoNames[j];
      activity.promoId = activity.promoIds[j];
      activity.cachedText = activity.startTimes[j];
      activity.selectedDate = activity.endTimes[j];
      // the rate is the four characters before the last multiplier sign
      i = activity.selected.lastIndexOf("\u500d");
      // Example: "0.95" before the sign gives 0.95. Fewer than four characters before it, or no
      // sign, throws.
      double d = Double.parseDouble(activity.selected.substring(i - 4, i));
      Message message = new Message();
      // Code 8 makes the handler reprice the total at this rate.
      message.what = 8;
      message.obj = Double.valueOf(d);
      activity.handler.sendMessage(message);
   }
}
