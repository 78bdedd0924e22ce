// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask); not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay's billing as seen from this build: there is no way to pay, so every order comes back
 * unpaid, as status 4000 (payment failed).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers in Alipay's form, {@code resultStatus={..};memo={..};result={..}}.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        // Ignores orderInfo; the real PayTask opens payment.
        return "resultStatus={4000};memo={payment is not available};result={}";
    }
}
