package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class SgProductHandler extends TextHttpResponseHandler {

	final SgProductFragment fragment;

	SgProductHandler(SgProductFragment sgproductfragment) {
		super();
		fragment = sgproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.loadingDialog.dismiss();
		// 缓存商品列表，无网络时显示
		fragment.cacheManager.put("sgdata", s);
		fragment.showProducts(s);
	}

}
