/*
 * Listens for the fragment's scroll broadcast. When the fragment's scroll view is not at the top,
 * it schedules a ScrollToTopRunnable on the fragment's handler.
 */
package com.beldeto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScrollBroadcastReceiver extends BroadcastReceiver {
    final ProductFragment fragment;

    ScrollBroadcastReceiver(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.beldeto.scrollview".equals(action)) {
            // A view already at the top posts nothing.
            if (fragment.scrollView.getScrollY() != 0) {
                //延时三百毫秒后滑动到顶部
                fragment.handler.postDelayed(new ScrollToTopRunnable(this), 300);
            }
        }
    }
}
