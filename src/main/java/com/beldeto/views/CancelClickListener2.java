package com.beldeto.views;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final UpdatePopup owner;

    CancelClickListener2(UpdatePopup owner) {
        this.owner = owner;
    }

    /**
     * Closes the dialog without calling the update callback.
     */
    @Override
    public void onClick(View v) {
        owner.dismissPopup();
    }
}
