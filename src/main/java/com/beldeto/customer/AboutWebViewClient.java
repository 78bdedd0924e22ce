/*
 * Once a page finishes loading, shows the about activity's web view and dismisses its loading
 * dialog, reading both fields directly from the activity passed in.
 */
package com.beldeto.customer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {

    final AboutZhenDianActivity activity;

    AboutWebViewClient(AboutZhenDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.webView.setVisibility(View.VISIBLE);
        activity.loadingDialog.dismiss();
        super.onPageFinished(view, url);
    }
}
