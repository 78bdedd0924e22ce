/*
 * Stores the token from the token request through PrefsUtils, then starts the product and
 * business-time requests. On success the loading dialog stays up for CeoDataHandler to dismiss.
 */
package com.beldeto.productfragment;

import com.beldeto.manager.PrefsUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CeoTokenHandler extends TextHttpResponseHandler {

	final CeoProductFragment fragment;

	CeoTokenHandler(CeoProductFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		try {
			JSONObject json = new JSONObject(response);
			long expiresIn = json.optLong("expires_in");
			// expires_in is in seconds and becomes an absolute time in ms; e.g. 3600 gives now +
			// 3,600,000. A missing field reads as 0, so the saved expiry is now.
			long expiresAt = System.currentTimeMillis() + 1000L * expiresIn;
			String accessToken = json.optString("access_token");
			PrefsUtils.putLong(fragment.getActivity(), "expires_in", expiresAt);
			PrefsUtils.putString(fragment.getActivity(), "access_token", accessToken);
			// Both requests start only after the token has been stored.
			fragment.fetchProducts();
			fragment.fetchBusinessTime();
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.loadingDialog.dismiss();
		}
	}

}
