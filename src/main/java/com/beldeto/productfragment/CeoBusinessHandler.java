package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class CeoBusinessHandler extends TextHttpResponseHandler {

	final CeoProductFragment fragment;

	CeoBusinessHandler(CeoProductFragment ceoproductfragment) {
		super();
		fragment = ceoproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.handleBusinessTime(s);
	}

}
