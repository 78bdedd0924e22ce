package com.beldeto.customer;

import android.util.Log;

import com.loopj.android.http.ay;

import org.apache.http.Header;

class ProductDetailResponseHandler extends ay {

	final ProductActivity activity;

	ProductDetailResponseHandler(ProductActivity productactivity) {
		super();
		activity = productactivity;
	}

	@Override
	public void a(int i, Header headers[], String s, Throwable throwable) {
		activity.loadingDialog.close();
	}

	@Override
	public void a(int i, Header headers[], String s) {
		Log.e("product", s);
		Log.e("id====", activity.categoryType);
		activity.loadingDialog.close();
		activity.onProductsLoaded(s);
	}

}
