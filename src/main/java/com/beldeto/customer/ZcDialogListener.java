/*
 * Confirm callback of a cart dialog; choosing it asks the activity to open the add-address screen.
 */
package com.beldeto.customer;

import com.beldeto.views.ConfirmDialog;

class ZcDialogListener implements ConfirmDialog.ConfirmDialogListener {
   final ZcCartActivity activity;

   ZcDialogListener(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   @Override
   public void onAction() {
      activity.openAddAddress();
   }
}
