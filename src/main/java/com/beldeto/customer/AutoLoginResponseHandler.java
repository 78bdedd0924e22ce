/*
 * Handles the reply to an automatic login that NewMainActivity makes with a username and password.
 * On failure it dismisses the activity's loading dialog, picks a toast from the server's error
 * field and stores login as failure in preferences. On success it stores the username, the
 * password encoded by AesHexCodec.encrypt and a success flag. It then saves the access token with
 * its absolute expiry time, marks the application as logged in and moves on to the activity's
 * version check.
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

class AutoLoginResponseHandler extends TextHttpResponseHandler {

	final NewMainActivity activity;
	final String password;
	final String username;

	AutoLoginResponseHandler(NewMainActivity newmainactivity, String password,
			String username) {
		super();
		activity = newmainactivity;
		this.password = password;
		this.username = username;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		Logger.debugTag("登录信息", "failed");
		activity.loadingDialog.dismiss();
		// A null body means no server reply arrived and is shown as a network problem. An error
		// field of 401 means wrong credentials; any other or empty error gives the generic
		// auto-login failure toast.
		if (response != null) {
			try {
				String errorCode = (new JSONObject(response)).optString("error");
				if (!TextUtils.isEmpty(errorCode)) {
					if ("401".equals(errorCode))
						Toast.makeText(activity, "用户名或密码错误", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(activity, "自动登录失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "自动登录失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				Toast.makeText(activity, "自动登录失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "网络状态异常", Toast.LENGTH_SHORT).show();
		}
		// Reached on every failure path, after whichever toast was shown.
		PrefsUtils.putString(activity, "login", "failure");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		activity.loadingDialog.dismiss();
		PrefsUtils.putInt(activity, "tip_flag", 0);
		try {
			// If encryption throws, none of the credential entries or the success flag is written,
			// but the token handling below still runs.
			String encryptedPassword = AesHexCodec.encrypt(password);
			PrefsUtils.putString(activity, "username", username);
			PrefsUtils.putString(activity, "password", encryptedPassword);
			PrefsUtils.putString(activity, "login", "success");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			JSONObject jsonobject = new JSONObject(response);
			// expires_in is taken as seconds and turned into an absolute millisecond deadline:
			// 7200 at current time T stores T + 7,200,000. getLong throws when the field is
			// missing, and then no token or logged-in state is saved.
			long expiresIn = jsonobject.getLong("expires_in");
			long expiresAt = System.currentTimeMillis()
					+ 1000L * expiresIn;
			String accessToken = jsonobject.optString("access_token");
			PrefsUtils.putLong(activity, "expires_in", expiresAt);
			PrefsUtils.putString(activity, "access_token", accessToken);
			BaseApplication.getInstance().setLoggedIn(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs whether or not the token parse succeeded.
		activity.checkAppVersion();
	}

}
