/*
 * Positive-button listener for a web page's alert dialog. A click confirms the pending JsResult,
 * which lets the page's script continue past its alert call.
 */
package com.beldeto.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ProductWebChromeClient owner;
    final JsResult result;

    JsAlertConfirmListener(ProductWebChromeClient owner, JsResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
