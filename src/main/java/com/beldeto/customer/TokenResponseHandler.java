/*
 * Handles a token refresh for NewMainActivity: it stores the access token and its absolute expiry
 * in preferences, then goes on to the app version check.
 */
package com.beldeto.customer;

import com.beldeto.manager.PrefsUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TokenResponseHandler extends TextHttpResponseHandler {

	final NewMainActivity activity;

	TokenResponseHandler(NewMainActivity newmainactivity) {
		super();
		activity = newmainactivity;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		activity.loadingDialog.dismiss();
		try {
			JSONObject jsonobject = new JSONObject(response);
			// optLong gives 0 when expires_in is missing, so the stored expiry is then the current
			// time. For example, 3600 stores now plus 3,600,000 ms.
			long expiresIn = jsonobject.optLong("expires_in");
			long expiresAt = System.currentTimeMillis()
					+ 1000L * expiresIn;
			String accessToken = jsonobject.optString("access_token");
			PrefsUtils.putLong(activity, "expires_in", expiresAt);
			PrefsUtils.putString(activity, "access_token", accessToken);
			// Reached only when the body is valid JSON; a failed request just dismisses the
			// dialog.
			activity.checkAppVersion();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

}
