package com.beldeto.customer;

import com.beldeto.manager.PrefsUtils;
import com.loopj.android.http.ay;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TokenResponseHandler extends ay {

	final NewMainActivity activity;

	TokenResponseHandler(NewMainActivity newmainactivity) {
		super();
		activity = newmainactivity;
	}

	@Override
	public void a(int i, Header headers[], String s, Throwable throwable) {
		activity.loadingDialog.close();
	}

	@Override
	public void a(int i, Header headers[], String s) {
		activity.loadingDialog.close();
		try {
			JSONObject jsonobject = new JSONObject(s);
			long expiresIn = jsonobject.optLong("expires_in");
			long expiresAt = Long.valueOf(System.currentTimeMillis()).longValue()
					+ 1000L * expiresIn;
			String accessToken = jsonobject.optString("access_token");
			PrefsUtils.putLong3(activity, "expires_in", expiresAt);
			PrefsUtils.putString3(activity, "access_token", accessToken);
			activity.checkAppVersion();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

}
