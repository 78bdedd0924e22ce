/*
 * Shows a fixed "about" web page in a WebView under a header bar, loading it only when the device
 * has a network connection. onCreate registers the screen with ExitApplication, then initViews
 * opens a loading dialog, configures the header and calls loadWebPage. When offline, a short toast
 * appears and the WebView field is never assigned. Both header buttons and the back key close the
 * screen with the same transition pair.
 */
package com.beldeto.customer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.manager.NetUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;

public class AboutZhenDianActivity extends BaseActivity implements HeaderLayout.HeaderClickListener {
    private HeaderLayout headerLayout;
    WebView webView;
    private WebSettings webSettings;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutzhendian);
        // Registration puts this screen in the group that ExitApplication can finish together with
        // other registered activities.
        ExitApplication.getInstance().addRegisteredActivity(this);
        initViews();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show("正在加载");
        headerLayout = (HeaderLayout) findViewById(R.id.header_about);
        headerLayout.setOnHeaderClickListener(this);
        headerLayout.setTitle("关于悦食");
        // Only the left header button is meant to be used, though onHeaderRightClick still
        // finishes the screen if it is triggered.
        headerLayout.setRightVisibility(View.GONE);
        loadWebPage();
    }

    private void loadWebPage() {
        // When offline, webView stays null, which is why onDestroy checks for null before
        // destroying it.
        if(!NetUtils.isNetworkConnected(AboutZhenDianActivity.this)) {
            Toast.makeText(AboutZhenDianActivity.this,"网络异常", Toast.LENGTH_SHORT).show();
        }else{
            webView = (WebView) findViewById(R.id.web_about);
            webSettings = webView.getSettings();
            webView.setBackgroundColor(Color.TRANSPARENT);
            // An alpha of 2 out of 255 leaves the background almost fully transparent, on top of
            // the transparent colour set above.
            webView.getBackground().setAlpha(2);
            webView.loadUrl("http://www.shop.example/home/about?from=app");
            // Page events from the load are handled by AboutWebViewClient, which is given this
            // activity.
            webView.setWebViewClient(new AboutWebViewClient(this));
        }
    }

    @Override
    public void onHeaderLeftClick() {
        finish();
        overridePendingTransition(R.anim.main_enter,
                R.anim.select_address_in);
    }

    @Override
    public void onHeaderRightClick() {
        finish();
        overridePendingTransition(R.anim.main_enter,
                R.anim.select_address_in);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.main_enter,
                R.anim.select_address_in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the offline case, where loadWebPage never looked up the WebView.
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception ex) {
            }
        }
    }
}
