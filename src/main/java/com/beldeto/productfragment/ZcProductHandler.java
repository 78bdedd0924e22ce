package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ZcProductHandler extends TextHttpResponseHandler {

	final ZcProductFragment fragment;

	ZcProductHandler(ZcProductFragment zcproductfragment) {
		super();
		fragment = zcproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.loadingDialog.dismiss();
		// 缓存商品列表，无网络时显示
		fragment.cacheManager.put("zcdata", s);
		fragment.showProducts(s);
	}

}
