/*
 * When the cart's date wheel stops scrolling, the date under its current item becomes the current
 * dispatch date and is sent to the activity's handler as message 12.
 */
package com.beldeto.customer;

import android.os.Message;

import com.beldeto.views.OnWheelScrollListener;
import com.beldeto.views.WheelView;

class ZcWheelScrollListener implements OnWheelScrollListener {
   final ZcCartActivity activity;

   ZcWheelScrollListener(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   @Override
   public void onScrollEnd(WheelView wheelview) {
      // getCurrentItem must stay within dispatchDates, so the wheel has to be backed by an adapter
      // built from that array.
      activity.currentDispatchDate = activity.dispatchDates[wheelview.getCurrentItem()];
      Message message = new Message();
      message.what = 12;
      message.obj = activity.currentDispatchDate;
      activity.handler.sendMessage(message);
   }

   @Override
   public void onScrollStart(WheelView wheelview) {
   }
}
