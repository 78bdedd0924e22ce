package com.beldeto.customer;

import org.apache.http.Header;

import com.beldeto.manager.Logger;
import com.loopj.android.http.ay;

/**
 * Stock callbacks for the Zc cart.
 */
class ZcStockHandler extends ay {
    final ZcCartActivity activity;

    ZcStockHandler(ZcCartActivity zccartactivity) {
        activity = zccartactivity;
    }

    @Override
    public void a(int i, Header[] aheader, String s, Throwable throwable) {
        // The dialog is stopped on both paths so the loading indicator can never stick.
        activity.loadingDialog.stopLoading();
    }

    @Override
    public void a(int i, Header[] aheader, String s) {
        activity.loadingDialog.stopLoading();
        Logger.errorTag("stockzczczc", s);
        activity.parseNewStocks(s);
    }
}
