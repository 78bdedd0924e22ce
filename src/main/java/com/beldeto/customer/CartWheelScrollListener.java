/*
 * When the cart's date wheel stops scrolling, the date under its current item becomes the
 * activity's current dispatch date and is sent to the activity's handler as message 12.
 */
package com.beldeto.customer;

import android.os.Message;

import com.beldeto.views.OnWheelScrollListener;
import com.beldeto.views.WheelView;

class CartWheelScrollListener implements OnWheelScrollListener {
   final CartActivity activity;

   CartWheelScrollListener(CartActivity cartactivity) {
      activity = cartactivity;
   }

   @Override
   public void onScrollEnd(WheelView wheelview) {
      // getCurrentItem must stay within dispatchDates, so the wheel's adapter has to be built from
      // that same array.
      activity.currentDisDate = activity.dispatchDates[wheelview.getCurrentItem()];
      Message message = new Message();
      message.what = 12;
      message.obj = activity.currentDisDate;
      activity.handler.sendMessage(message);
   }

   @Override
   public void onScrollStart(WheelView wheelview) {
   }
}
