/*
 * Confirm callback of the cart's update popup; confirming starts the activity's address selection.
 */
package com.beldeto.customer;

import com.beldeto.views.UpdatePopup;

class XwcConfirmListener implements UpdatePopup.UpdateCallback {
    final XwcCartActivity activity;

    XwcConfirmListener(XwcCartActivity xwccartactivity) {
        activity = xwccartactivity;
    }

    @Override
    public void onConfirm() {
        activity.startSelectAddress();
    }
}
