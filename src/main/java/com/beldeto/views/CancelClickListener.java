/*
 * Closes the owning UpdatePopup from its cancel button, without calling the confirm callback.
 */
package com.beldeto.views;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final UpdatePopup owner;

    CancelClickListener(UpdatePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
    }
}
