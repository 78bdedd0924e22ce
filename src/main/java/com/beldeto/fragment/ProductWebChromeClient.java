/*
 * Shows the web page's JavaScript alerts as native dialogs for the fragment's web view.
 */
package com.beldeto.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProductWebChromeClient extends WebChromeClient {
    final ProductFragment fragment;

    ProductWebChromeClient(ProductFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true tells the WebView that this client handles the alert, so the JsResult must be
     * resolved. The positive button confirms it, and cancelling the dialog, for example with the
     * back key, cancels it.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("提示对话框");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new JsAlertConfirmListener(this, result));
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.create();
        builder.show();
        return true;
    }
}
