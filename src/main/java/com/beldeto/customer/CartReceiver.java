/*
 * Receiver bound to one cart screen that rewrites its total view using the screen's selected rate
 * and price format.
 */
package com.beldeto.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recomputes the displayed total when a "com.beldeto.customer" broadcast carries a new amount.
 */
class CartReceiver extends BroadcastReceiver {
    final CartActivity cartActivity;

    CartReceiver(CartActivity activity) {
        this.cartActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() must be non-null or equals throws. A missing "amount" extra counts as 0.0,
        // so the formatted zero is shown. For example, amount 50 at rate 0.8 formats 40.0.
        if (intent.getAction().equals("com.beldeto.customer")) {
            String totalFee = this.cartActivity.priceFormat.format(intent.getDoubleExtra("amount", 0.0d) * this.cartActivity.getSelectedRate());
            this.cartActivity.totalFeeView.setText("合计:  ￥" + totalFee);
        }
    }
}
