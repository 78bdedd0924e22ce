/*
 * Handles the login request that RegisterActivity makes after sign-up, using the activity's own
 * loading dialog, which must exist before onStart shows it. Success stores the phone number, the
 * encrypted password, the token and its expiry, then navigates according to className and closes
 * the registration activity group. Failure picks a toast based on the response body and records
 * login as failure.
 */
package com.beldeto.customer;

import android.text.TextUtils;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.constants.ApiConstants;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.AesHexCodec;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterLoginResponseHandler extends TextHttpResponseHandler {

    final RegisterActivity activity;

    RegisterLoginResponseHandler(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("登录信息", "failed");
        // No body means there was no server reply, which gets the network toast. Otherwise an
        // error field of "401" gets its own toast, and any other value, a missing field or bad
        // JSON gets the generic one.
        if (response != null)
            try {
                String error = (new JSONObject(response)).optString("error");
                if (!TextUtils.isEmpty(error)) {
                    if ("401".equals(error))
                        Toast.makeText(activity, "\u7528\u6237\u540D\u6216\u5BC6\u7801\u9519\u8BEF", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                Toast.makeText(activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }
        else
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        PrefsUtils.putString(activity, "login", "failure");
    }

    // request started
    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show("\u6B63\u5728\u767B\u5F55");
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header headers[], String response) {
        activity.loadingDialog.dismiss();
        // the response carries the access token, so only the outcome is logged
        Logger.debugTag("登录信息", "success");
        try {
            // The activity's password field is replaced with its encrypted form, so any later read
            // of it sees the encrypted text.
            activity.password = AesHexCodec.encrypt(activity.password);
            PrefsUtils.putString(activity, "username", activity.phoneNumber);
            PrefsUtils.putString(activity, "password", activity.password);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            JSONObject jsonobject = new JSONObject(response);
            // Converts a lifetime in seconds into an absolute expiry in milliseconds; for example,
            // 7200 gives now plus 7,200,000.
            long expiresAt = 1000L * jsonobject.getLong("expires_in") + System.currentTimeMillis();
            String accessToken = jsonobject.optString("access_token");
            PrefsUtils.putLong(activity, "expires_in", expiresAt);
            PrefsUtils.putString(activity, "access_token", accessToken);
            // Unlike the credentials above, login success is recorded only when the token reply
            // parses.
            PrefsUtils.putString(activity, "login", "success");
            // A cart flow goes on to add an address, and a product flow closes the order group and
            // opens home. Any other flow closes this screen and opens home.
            if (ApiConstants.CART_KEY.equals(activity.className)) {
                activity.goToAddAddress();
            } else if (ApiConstants.PRODUCT_KEY.equals(activity.className)) {
                ExitApplication.getInstance().finishOrderActivities();
                activity.goToHome();
            } else {
                activity.finish();
                activity.goToHome();
            }
            // Runs after each branch above but is skipped when the JSON fails to parse.
            ExitApplication.getInstance().finishRegisteredActivities();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
