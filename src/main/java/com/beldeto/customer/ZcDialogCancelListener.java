/*
 * Cancel callback of a cart confirm dialog; choosing it leaves the activity unchanged.
 */
package com.beldeto.customer;

import com.beldeto.views.ConfirmDialog;

class ZcDialogCancelListener implements ConfirmDialog.ConfirmDialogListener {
   final ZcCartActivity activity;

   ZcDialogCancelListener(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   @Override
   public void onAction() {
   }
}
