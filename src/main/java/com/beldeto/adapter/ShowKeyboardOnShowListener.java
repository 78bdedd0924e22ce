package com.beldeto.adapter;

import android.content.DialogInterface;
import android.widget.EditText;

class ShowKeyboardOnShowListener
        implements DialogInterface.OnShowListener {
    final ProductCountAdapter cart;
    final EditText editText;

    ShowKeyboardOnShowListener(ProductCountAdapter productCountAdapter, EditText paramEditText) {
        this.cart = productCountAdapter;
        this.editText = paramEditText;
    }

    @Override
    public void onShow(DialogInterface paramAnonymousDialogInterface) {
        this.cart.handler.postDelayed(new ShowSoftInputRunnable(this), 100L);
    }
}
