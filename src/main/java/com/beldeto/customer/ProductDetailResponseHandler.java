package com.beldeto.customer;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ProductDetailResponseHandler extends TextHttpResponseHandler {

	final ProductActivity activity;

	ProductDetailResponseHandler(ProductActivity productactivity) {
		super();
		activity = productactivity;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		Log.e("product", s);
		Log.e("id====", activity.categoryType);
		activity.loadingDialog.dismiss();
		activity.onProductsLoaded(s);
	}

}
