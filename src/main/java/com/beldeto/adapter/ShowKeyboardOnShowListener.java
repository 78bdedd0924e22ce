/*
 * When the dialog appears, posts ShowSoftInputRunnable on the adapter's handler with a 100 ms
 * delay, so the keyboard is requested shortly after the dialog's window is up rather than inside
 * the show callback.
 */
package com.beldeto.adapter;

import android.content.DialogInterface;
import android.widget.EditText;

class ShowKeyboardOnShowListener
        implements DialogInterface.OnShowListener {
    final ProductCountAdapter cart;
    final EditText editText;

    ShowKeyboardOnShowListener(ProductCountAdapter productCountAdapter, EditText editText) {
        this.cart = productCountAdapter;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.cart.handler.postDelayed(new ShowSoftInputRunnable(this), 100L);
    }
}
