/*
 * Handles the reply to an add-address request for AddAddressActivity, with a loading dialog that
 * onStart creates and onFailure or onSuccess dismisses. On success the JSON body's ResultCode
 * decides the outcome. A non-negative code shows a toast and then closes screens according to the
 * activity's className; a negative code or an unparsable body shows a toast instead. The dialog is
 * written to the activity and to this handler's own field, so both refer to the same instance
 * while the request runs.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.constants.ApiConstants;
import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler for the add-address request; the start, failure and success callbacks each
 * drive the activity's loading dialog.
 */
class AddAddressHandler extends TextHttpResponseHandler {

    /**
     * The owning screen; its className field decides which screens close after a successful save.
     */
    final AddAddressActivity activity;
    private LoadingDialog loadingDialog;

    AddAddressHandler(AddAddressActivity addaddressactivity) {
        activity = addaddressactivity;
    }

    // request started
    @Override
    public void onStart() {
        super.onStart();
        // A new dialog is created on every start and kept here, so the failure and success
        // callbacks dismiss this request's own dialog.
        activity.loadingDialog = loadingDialog = new LoadingDialog(activity);
        loadingDialog.show("\u6B63\u5728\u63D0\u4EA4");
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        // Needs onStart to have run first, because loadingDialog stays null until then.
        loadingDialog.dismiss();
        Logger.debugTag("error", "add address failed");
        Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header headers[], String response) {
        loadingDialog.dismiss();
        Logger.debugTag("添加地址返回结果", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int resultCode = jsonobject.getInt("ResultCode");
            // Zero counts as success; only a negative code means the server refused the address.
            if (resultCode >= 0) {
                Toast.makeText(activity, "新建地址成功", Toast.LENGTH_SHORT).show();
                // A cart flow closes the cart activity group and a product flow closes the order
                // group; any other caller closes only this screen.
                if (ApiConstants.CART_KEY.equals(activity.className))
                    ExitApplication.getInstance().finishCartActivities();
                else if (ApiConstants.PRODUCT_KEY.equals(activity.className))
                    ExitApplication.getInstance().finishOrderActivities();
                else
                    activity.finish();
            } else {
                Toast.makeText(activity, "\u65B0\u5EFA\u5730\u5740\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
