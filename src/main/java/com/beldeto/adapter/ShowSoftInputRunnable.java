package com.beldeto.adapter;

import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable
        implements Runnable {
    final ShowKeyboardOnShowListener listener;

    ShowSoftInputRunnable(ShowKeyboardOnShowListener paramShowKeyboardOnShowListener) {
        this.listener = paramShowKeyboardOnShowListener;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.listener.cart.context.getSystemService("input_method")).showSoftInput(this.listener.editText, 1);
    }
}
