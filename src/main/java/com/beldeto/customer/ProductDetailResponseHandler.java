/*
 * Product-list callback for ProductActivity. Both outcomes dismiss the loading dialog. On success
 * the raw body is logged with the current categoryType and handed unparsed to onProductsLoaded.
 */
package com.beldeto.customer;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ProductDetailResponseHandler extends TextHttpResponseHandler {

	final ProductActivity activity;

	ProductDetailResponseHandler(ProductActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		Log.e("product", response);
		Log.e("id====", activity.categoryType);
		activity.loadingDialog.dismiss();
		activity.onProductsLoaded(response);
	}

}
