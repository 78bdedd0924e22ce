/*
 * Closes the dialog passed to its constructor when the view it is attached to is clicked.
 */
package com.beldeto.adapter;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener
        implements View.OnClickListener {
    final ProductCountAdapter cart;
    final Dialog dialog;

    DismissDialogListener(ProductCountAdapter productCountAdapter, Dialog dialog) {
        this.cart = productCountAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
