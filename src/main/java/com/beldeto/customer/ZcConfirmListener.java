/*
 * Confirm callback of the cart's update popup; confirming starts the activity's address selection.
 */
package com.beldeto.customer;

import com.beldeto.views.UpdatePopup;

class ZcConfirmListener implements UpdatePopup.UpdateCallback {
   final ZcCartActivity activity;

   ZcConfirmListener(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   @Override
   public void onConfirm() {
      activity.startSelectAddress();
   }
}
