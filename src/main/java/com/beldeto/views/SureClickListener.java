/*
 * Runs the owner's confirm callback, then dismisses the popup. setCallback must have been called
 * first, because callback is read without a null check.
 */
package com.beldeto.views;

import android.view.View;

class SureClickListener implements View.OnClickListener {

    final UpdatePopup owner;

    SureClickListener(UpdatePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onConfirm();
        owner.dismissPopup();
    }
}
