package com.beldeto.customer.payment;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.beldeto.customer.PayCallBackActivity;

/**
 * 支付宝支付：向支付宝请求付款，再把结果交给支付结果页
 */
public class OrderService {

    private Activity activity;

    public OrderService(Activity activity) {
        this.activity = activity;
    }

    /**
     * Alipay blocks while it pays, so the request runs off the main thread and the result screen is
     * opened back on it.
     */
    public void pay(final String orderId, String total) {
        // For order 123 and total 45.5 this gives out_trade_no="123"&total_fee="45.5", with values
        // inserted as given.
        final String orderInfo = "out_trade_no=\"" + orderId + "\"&total_fee=\"" + total + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                // The status is null when the answer has no resultStatus, and the result screen
                // still opens.
                final String status = getResultStatus(result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, PayCallBackActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("status", status);
                        // Tells the result screen which payment channel produced the status.
                        intent.putExtra("type", "zhifubao");
                        activity.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    /**
     * The value of resultStatus={...} in Alipay's answer, e.g. "9000"; null if it has none.
     */
    private String getResultStatus(String result) {
        String key = "resultStatus={";
        int start = result.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        // Expects a closing brace after the key; without one, indexOf gives -1 and substring
        // throws. For "resultStatus={9000};memo={}" this returns "9000".
        return result.substring(start, result.indexOf("}", start));
    }
}
