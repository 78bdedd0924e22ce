package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class LunchBusinessHandler extends TextHttpResponseHandler {

	final LunchProductFragment fragment;

	LunchBusinessHandler(LunchProductFragment lunchproductfragment) {
		super();
		fragment = lunchproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.handleBusinessTime(s);
	}

}
