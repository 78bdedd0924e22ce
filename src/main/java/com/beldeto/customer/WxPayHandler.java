/*
 * Requests a WeChat payment package for SelectPayWayActivity. onStart creates and shows the
 * activity's loading dialog, and both outcomes dismiss it. With a non-negative ResultCode, the
 * Data object becomes a WxPayPackage through fastjson, is kept on the activity and is passed to
 * WeiXinPay.pay. A negative code, a failed request or malformed JSON shows a toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.entity.WxPayPackage;
import com.beldeto.pay.WeiXinPay;
import com.beldeto.views.LoadingDialog;
import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WxPayHandler extends TextHttpResponseHandler {

    final SelectPayWayActivity activity;

    WxPayHandler(SelectPayWayActivity selectpaywayactivity) {
        activity = selectpaywayactivity;
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
    }

    // request started
    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show("\u6B63\u5728\u52A0\u8F7D");
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header headers[], String response) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("获取微信支付数据包", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int resultCode = jsonobject.getInt("ResultCode");
            if (resultCode >= 0) {
                // getJSONObject throws if Data is missing or is not an object, which falls into
                // the catch below instead of starting payment.
                JSONObject dataObject = jsonobject.getJSONObject("Data");
                // The package is stored on the activity as well as paid, so it can still be
                // reached after this handler returns.
                activity.wxPayPackage = JSON.parseObject(dataObject.toString(), WxPayPackage.class);
                (new WeiXinPay(activity)).pay(activity.wxPayPackage);
            } else {
                Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
