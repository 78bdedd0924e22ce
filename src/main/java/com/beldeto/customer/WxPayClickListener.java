package com.beldeto.customer;

import android.view.View;
import android.widget.Toast;

import com.beldeto.manager.PrefsUtils;

/**
 * Starts a WeChat payment only if the client is installed and supports the payment API; each
 * failed check shows a long toast and returns.
 */
class WxPayClickListener implements android.view.View.OnClickListener {

    final SelectPayWayActivity activity;

    WxPayClickListener(SelectPayWayActivity selectpaywayactivity) {
        activity = selectpaywayactivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, "\u4F7F\u7528\u5FAE\u4FE1\u652F\u4ED8\u529F\u80FD\u524D\u9700\u5B89\u88C5\u5FAE\u4FE1\u5BA2\u6237\u7AEF", Toast.LENGTH_LONG).show();
            return;
        }
        if (!activity.wxApi.isWXAppSupportAPI()) {
            Toast.makeText(activity, "\u5F53\u524D\u624B\u673A\u5DF2\u5B89\u88C5\u7684\u5FAE\u4FE1\u7248\u672C\u4E0D\u652F\u6301\u5FAE\u4FE1\u652F\u4ED8\u529F\u80FD\uFF0C\u8BF7\u68C0\u67E5\u5347\u7EA7\u5FAE\u4FE1\u7248\u672C", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The order id is saved before the request so it can be read back after the payment
            // result returns to the app.
            PrefsUtils.putInt(activity, "order_id", activity.order.getOrderId());
            activity.requestPayment();
            return;
        }
    }
}
