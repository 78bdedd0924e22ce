package com.beldeto.customer;

import com.beldeto.views.ComfirePopupWindow;

/**
 * The confirm popup continues to address selection.
 */
class ZcConfirmListener implements ComfirePopupWindow.ComfirmListener {
   final ZcCartActivity activity;

   ZcConfirmListener(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   @Override
   public void onConfirm() {
      activity.startSelectAddress();
   }
}
