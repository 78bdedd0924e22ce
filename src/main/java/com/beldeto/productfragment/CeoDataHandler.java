package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class CeoDataHandler extends TextHttpResponseHandler {

	final CeoProductFragment fragment;

	CeoDataHandler(CeoProductFragment ceoproductfragment) {
		super();
		fragment = ceoproductfragment;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		fragment.loadingDialog.dismiss();
		// 缓存商品列表，无网络时显示
		fragment.dataCache.put("ceodata", s);
		fragment.loadProducts(s);
	}

}
