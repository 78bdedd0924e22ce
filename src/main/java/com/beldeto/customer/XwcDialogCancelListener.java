/*
 * Cancel callback of a cart confirm dialog; choosing it leaves the activity unchanged.
 */
package com.beldeto.customer;

import com.beldeto.views.ConfirmDialog;

class XwcDialogCancelListener implements ConfirmDialog.ConfirmDialogListener {
   final XwcCartActivity activity;

   XwcDialogCancelListener(XwcCartActivity xwccartactivity) {
      activity = xwccartactivity;
   }

   @Override
   public void onAction() {
   }
}
