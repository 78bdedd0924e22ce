/*
 * Passes the confirm dialog's action to its cart screen, which then opens the add-address flow.
 * The listener keeps no state besides the screen reference.
 */
package com.beldeto.customer;

import com.beldeto.views.ConfirmDialog;

class CartDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final CartActivity cartActivity;

    CartDialogListener(CartActivity activity) {
        this.cartActivity = activity;
    }

    @Override
    public void onAction() {
        this.cartActivity.openAddAddress();
    }
}
