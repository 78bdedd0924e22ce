/*
 * Completes the product-list request for a ZcProductFragment: either outcome dismisses the loading
 * dialog, and a success caches the raw body under "zcdata" before handing it to showProducts.
 */
package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ZcProductHandler extends TextHttpResponseHandler {

	final ZcProductFragment fragment;

	ZcProductHandler(ZcProductFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		fragment.loadingDialog.dismiss();
		// 缓存商品列表，无网络时显示
		fragment.cacheManager.put("zcdata", response);
		// Caching happens first, so the stored copy survives even if showing this body fails.
		fragment.showProducts(response);
	}

}
