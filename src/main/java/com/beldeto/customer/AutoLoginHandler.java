/*
 * Handles the silent login that SplashActivity makes with stored credentials, and ends with
 * goToMain whether it succeeds or fails. Success stores the username, the password passed through
 * AesHexCodec.encrypt, the token and its expiry time, and marks the application as logged in.
 * Failure picks a toast based on the response body and records login as failure.
 */
package com.beldeto.customer;

import android.text.TextUtils;
import android.widget.Toast;

import com.beldeto.application.BaseApplication;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.AesHexCodec;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginHandler extends TextHttpResponseHandler {

    final SplashActivity activity;
    final String password;
    final String username;

    AutoLoginHandler(SplashActivity splashactivity, String password, String username) {
        activity = splashactivity;
        this.password = password;
        this.username = username;
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        Logger.debugTag("登录信息", "failed");
        // A null body means there was no server reply and gets the network toast. Otherwise the
        // body is parsed for an error field, where "401" gets its own toast and any other value
        // gets the generic one.
        if (response != null)
            try {
                String error = (new JSONObject(response)).optString("error");
                if (!TextUtils.isEmpty(error)) {
                    if ("401".equals(error))
                        Toast.makeText(activity, "\u7528\u6237\u540D\u6216\u5BC6\u7801\u9519\u8BEF", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(activity, "\u81EA\u52A8\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "\u81EA\u52A8\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                Toast.makeText(activity, "\u81EA\u52A8\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }
        else
            Toast.makeText(activity, "\u7F51\u7EDC\u72B6\u6001\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        activity.goToMain();
        PrefsUtils.putString(activity, "login", "failure");
    }

    // request started
    @Override
    public void onStart() {
        super.onStart();
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header headers[], String response) {
        String encryptedPassword = password;
        try {
            // If encrypt throws, none of the three preferences below is written, not even login
            // success.
            encryptedPassword = AesHexCodec.encrypt(password);
            PrefsUtils.putString(activity, "username", username);
            PrefsUtils.putString(activity, "password", encryptedPassword);
            PrefsUtils.putString(activity, "login", "success");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            JSONObject jsonobject = new JSONObject(response);
            long expiresIn = jsonobject.getLong("expires_in");
            // Turns a lifetime in seconds into an absolute time in milliseconds; for example, 3600
            // becomes now plus 3,600,000.
            long expiresAt = expiresIn * 1000L + System.currentTimeMillis();
            String accessToken = jsonobject.optString("access_token");
            // The expires_in key therefore holds the moment of expiry, not the lifetime.
            PrefsUtils.putLong(activity, "expires_in", expiresAt);
            PrefsUtils.putString(activity, "access_token", accessToken);
            BaseApplication.getInstance().setLoggedIn(true);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // Runs even when the token could not be parsed, in which case setLoggedIn is never called.
        activity.goToMain();
    }
}
