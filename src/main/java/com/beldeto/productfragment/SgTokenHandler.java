package com.beldeto.productfragment;

import com.beldeto.manager.PrefsUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SgTokenHandler extends TextHttpResponseHandler {

	final SgProductFragment fragment;

	SgTokenHandler(SgProductFragment sgproductfragment) {
		super();
		fragment = sgproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			long expiresIn = jsonobject.optLong("expires_in");
			long expiresAt = System.currentTimeMillis() + 1000L * expiresIn;
			String accessToken = jsonobject.optString("access_token");
			PrefsUtils.putLong(fragment.getActivity(), "expires_in", expiresAt);
			PrefsUtils.putString(fragment.getActivity(), "access_token", accessToken);
			fragment.loadProductList();
			fragment.loadBusinessTime();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			fragment.loadingDialog.dismiss();
		}
	}

}
