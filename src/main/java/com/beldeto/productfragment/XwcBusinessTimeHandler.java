package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class XwcBusinessTimeHandler extends TextHttpResponseHandler {

	final XwcProductFragment fragment;

	XwcBusinessTimeHandler(XwcProductFragment xwcproductfragment) {
		super();
		fragment = xwcproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.handleBusinessTime(s);
	}

}
