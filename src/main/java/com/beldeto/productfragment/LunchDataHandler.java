package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class LunchDataHandler extends TextHttpResponseHandler {

	final LunchProductFragment fragment;

	LunchDataHandler(LunchProductFragment lunchproductfragment) {
		super();
		fragment = lunchproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.loadingDialog.dismiss();
		// 缓存商品列表，无网络时显示
		fragment.dataCache.put("lunchdata", s);
		fragment.loadProducts(s);
	}

}
