/*
 * Passes the update popup's confirm action to its cart screen, which then opens address selection.
 * The listener keeps no state besides the screen reference.
 */
package com.beldeto.customer;

import com.beldeto.views.UpdatePopup;

class CartConfirmListener implements UpdatePopup.UpdateCallback {
    final CartActivity cartActivity;

    CartConfirmListener(CartActivity activity) {
        this.cartActivity = activity;
    }

    @Override
    public void onConfirm() {
        this.cartActivity.openSelectAddress();
    }
}
