/*
 * Confirm callback of a cart dialog; choosing it asks the activity to open the add-address screen.
 */
package com.beldeto.customer;

import com.beldeto.views.ConfirmDialog;

class XwcDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final XwcCartActivity activity;

    XwcDialogListener(XwcCartActivity xwccartactivity) {
        activity = xwccartactivity;
    }

    @Override
    public void onAction() {
        activity.openAddAddress();
    }
}
