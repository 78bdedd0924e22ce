package com.beldeto.customer;

import com.beldeto.views.ComfirePopupWindow;

/**
 * The confirm popup leads to address selection.
 */
class XwcComfirmListener implements ComfirePopupWindow.ComfirmListener {
    final XwcCartActivity activity;

    XwcComfirmListener(XwcCartActivity xwccartactivity) {
        activity = xwccartactivity;
    }

    @Override
    public void onConfirm() {
        activity.startSelectAddress();
    }
}
