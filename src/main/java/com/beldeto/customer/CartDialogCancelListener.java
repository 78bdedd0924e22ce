/*
 * Cancel callback of a cart-screen confirm dialog; choosing it leaves the activity unchanged.
 */
package com.beldeto.customer;

import com.beldeto.views.ConfirmDialog;

class CartDialogCancelListener implements ConfirmDialog.ConfirmDialogListener {
   final CartActivity activity;

   CartDialogCancelListener(CartActivity cartactivity) {
      activity = cartactivity;
   }

   @Override
   public void onAction() {
   }
}
