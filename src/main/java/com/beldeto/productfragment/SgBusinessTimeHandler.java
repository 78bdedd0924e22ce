package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class SgBusinessTimeHandler extends TextHttpResponseHandler {

	final SgProductFragment fragment;

	SgBusinessTimeHandler(SgProductFragment sgproductfragment) {
		super();
		fragment = sgproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.handleBusinessTime(s);
	}

}
