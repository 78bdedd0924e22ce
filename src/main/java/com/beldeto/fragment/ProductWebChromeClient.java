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

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(fragment.getActivity());
        localBuilder.setTitle("提示对话框");
        localBuilder.setMessage(message);
        localBuilder.setPositiveButton("确定", new JsAlertConfirmListener(this, result));
        localBuilder.setCancelable(true);
        localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        localBuilder.create();
        localBuilder.show();
        return true;
    }
}
