package com.beldeto.customer;

import com.beldeto.views.UpdatePopup;

/**
 * The confirm popup leads to address selection.
 */
class XwcComfirmListener implements UpdatePopup.UpdateCallback {
    final XwcCartActivity activity;

    XwcComfirmListener(XwcCartActivity xwccartactivity) {
        activity = xwccartactivity;
    }

    @Override
    public void onConfirm() {
        activity.startSelectAddress();
    }
}
