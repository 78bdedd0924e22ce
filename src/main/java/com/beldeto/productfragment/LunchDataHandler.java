/*
 * Completes the product-list request for a LunchProductFragment: both outcomes dismiss the loading
 * dialog, and a success stores the raw body in dataCache under "lunchdata" before handing it to
 * loadProducts.
 */
package com.beldeto.productfragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class LunchDataHandler extends TextHttpResponseHandler {

	final LunchProductFragment fragment;

	LunchDataHandler(LunchProductFragment fragment) {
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
		fragment.dataCache.put("lunchdata", response);
		// The body is cached before this call, so the stored copy is written even if showing it
		// fails.
		fragment.loadProducts(response);
	}

}
