package com.beldeto.adapter;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener
        implements View.OnClickListener {
    final ProductCountAdapter cart;
    final Dialog dialog;

    DismissDialogListener(ProductCountAdapter productCountAdapter, Dialog paramDialog) {
        this.cart = productCountAdapter;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramAnonymousView) {
        this.dialog.dismiss();
    }
}
