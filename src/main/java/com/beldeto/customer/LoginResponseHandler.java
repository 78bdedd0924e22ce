/*
 * Handles the login token request for LoginActivity. On success it resets the bind prompt flag and
 * stores the username. If remembered, it also stores the password, AES-hex encrypted. It then
 * saves the token and its expiry moment, and leaves the login screen. On failure it shows an error
 * chosen from the server's "error" field and marks the login as failed in preferences.
 */
package com.beldeto.customer;

import android.text.TextUtils;
import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.AesHexCodec;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends TextHttpResponseHandler {

	final LoginActivity activity;
	LoginResponseHandler(LoginActivity activity) { this.activity = activity; }

	@Override
	public void onStart() {
		super.onStart();
		// onStart only shows activity.loadingDialog, so the activity must create that dialog
		// before the request is sent.
		activity.loadingDialog.show("正在登录");
    }

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.loadingDialog.dismiss();
		Logger.debugTag("登录信息", "failed");
		if (responseString != null) {
			try {
				JSONObject json = new JSONObject(responseString);
				String error = json.optString("error");
				// A body with an empty or missing "error" field gives the generic login failure
				// toast, and so does a non-JSON body.
				if (!TextUtils.isEmpty(error)) {
					//401 用户名或密码错误
					if ("401".equals(error)) {
						Toast.makeText(activity, "用户名或密码错误", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
		// This is written on every failure path, after the toast, whatever the body held.
		PrefsUtils.putString(activity, "login", "failure");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.loadingDialog.dismiss();
		// the response carries the access token, so only the outcome is logged
		Logger.debugTag("登录信息", "success");

		// Resetting tip_flag lets HomeWeixinBindResponseHandler open the bind prompt once more
		// after this login.
		PrefsUtils.putInt(activity, "tip_flag", 0);

        if (activity.isRemembered) {
            try {
                // activity.password is replaced by its encrypted form, so from here on the field
                // holds ciphertext. If encryption throws, neither the username nor the password is
                // saved.
                activity.password = AesHexCodec.encrypt(activity.password);
                PrefsUtils.putString(activity, "username", activity.username);
                PrefsUtils.putString(activity, "password", activity.password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When the user did not choose to be remembered, a stored password from an earlier
            // login is removed. The username is still kept.
            if (PrefsUtils.getPrefs(activity).contains("password")) {
                PrefsUtils.getEditor(activity).remove("password").commit();
            }
            PrefsUtils.putString(activity, "username", activity.username);
        }
        PrefsUtils.putBoolean(activity, "isRemmenber", activity.isRemembered);
        try {
            JSONObject json = new JSONObject(responseString);
            long expiresIn = json.getLong("expires_in");
			// expires_in is in seconds and is turned into an absolute time in milliseconds. For
			// example, 7200 becomes the current time plus 7,200,000.
			long expiresTime = System.currentTimeMillis() + expiresIn * 1000;
            String accessToken = json.optString("access_token");
            PrefsUtils.putLong(activity, "expires_in", expiresTime);
            PrefsUtils.putString(activity, "access_token", accessToken);
            // "success" is only written after the token fields parse. If expires_in is missing,
            // getLong throws, the "login" value is left as it was, and the activity stays open.
            PrefsUtils.putString(activity, "login", "success");

			// A login started from "cart" only closes, which returns to the previous screen. Any
			// other target also opens the home screen.
			if ("cart".equals(activity.targetClassName)) {
				activity.finish();
			} else {
				activity.finish();
				activity.openHome();
			}
		} catch (JSONException e) {
            e.printStackTrace();
        }
	}
}
