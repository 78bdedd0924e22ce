/*
 * Asks the input method manager to show the soft keyboard for the listener's EditText;
 * SHOW_IMPLICIT marks the request as not made explicitly by the user.
 */
package com.beldeto.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable
        implements Runnable {
    final ShowKeyboardOnShowListener listener;

    ShowSoftInputRunnable(ShowKeyboardOnShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.listener.cart.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.listener.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
