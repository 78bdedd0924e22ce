package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ZcBusinessTimeHandler extends TextHttpResponseHandler {

	final ZcProductFragment fragment;

	ZcBusinessTimeHandler(ZcProductFragment zcproductfragment) {
		super();
		fragment = zcproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.handleBusinessTime(s);
	}

}
