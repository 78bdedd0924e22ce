package com.beldeto.pay;

import android.app.Activity;

import com.beldeto.entity.WxPayPackage;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务器返回的支付包交给微信客户端
 */
public class WeiXinPay {

    // WxPayPackage carries no partner id, so the merchant number is fixed here.
    private static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";

    private IWXAPI api;

    public WeiXinPay(Activity activity) {
        // Created without an app id; pay registers the package's id before each request.
        api = WXAPIFactory.createWXAPI(activity, null);
    }

    /**
     * Sends the pay request; the result comes back to the app from WeChat, not from this call.
     */
    public void pay(WxPayPackage payPackage) {
        // Registered with the same app id the request carries, right before sending it.
        api.registerApp(payPackage.getAppId());
        PayReq req = new PayReq();
        req.appId = payPackage.getAppId();
        // The only field not taken from the package.
        req.partnerId = PARTNER_ID;
        req.prepayId = payPackage.getPrepayId();
        req.packageValue = payPackage.getPackage();
        req.nonceStr = payPackage.getNoncestr();
        req.timeStamp = payPackage.getTimestamp();
        req.sign = payPackage.getPaySign();
        req.signType = payPackage.getSignType();
        api.sendReq(req);
    }
}
