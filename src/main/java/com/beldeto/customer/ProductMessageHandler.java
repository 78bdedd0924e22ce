/*
 * Handles ProductActivity's product messages on the handler's looper.
 */
package com.beldeto.customer;

import android.os.Handler;
import android.os.Message;

class ProductMessageHandler extends Handler {

	final ProductActivity activity;

	ProductMessageHandler(ProductActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Message 100, sent by ProductPageChangeListener, carries the new category id; it empties
		// productList, refreshes the adapter and loads that category's products.
		case 100:
			activity.categoryType = (String) message.obj;
			activity.productList.clear();
			if (activity.productList.size() > 0) {
				activity.productList.clear();
			}
			activity.productAdapter.notifyDataSetChanged();
			activity.loadProducts();
			break;

		// Message 0 builds a new ProductFragmentAdapter over productList and sets it on
		// contentPager, then falls through to default, which only returns.
		case 0:
			activity.productAdapter = activity.new ProductFragmentAdapter(
					activity.getSupportFragmentManager(), activity.productList);
			activity.productAdapter.notifyDataSetChanged();
			activity.contentPager.setAdapter(activity.productAdapter);

		default:
			return;
		}
	}

}
