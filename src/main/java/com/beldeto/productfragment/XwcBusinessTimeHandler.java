/*
 * Receives the text result of the business-time request for an XwcProductFragment and, on success,
 * hands the body unchanged to the fragment's handleBusinessTime; a failed request calls nothing on
 * it.
 */
package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class XwcBusinessTimeHandler extends TextHttpResponseHandler {

	final XwcProductFragment fragment;

	XwcBusinessTimeHandler(XwcProductFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		fragment.handleBusinessTime(response);
	}

}
