/*
 * Shows the agreement WebView of RegisterAgreeActivity once a page finishes loading and dismisses
 * its loading dialog, which must already exist by the time any load completes.
 */
package com.beldeto.customer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegisterAgreeWebViewClient extends WebViewClient {

    final RegisterAgreeActivity activity;

    RegisterAgreeWebViewClient(RegisterAgreeActivity registeragreeactivity) {
        activity = registeragreeactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        activity.webView.setVisibility(View.VISIBLE);
        activity.loadingDialog.dismiss();
        super.onPageFinished(webview, url);
    }
}
