/*
 * Click listener that sends a bare com.beldeto.scrollview broadcast from ProductTestActivity. The
 * intent has no extras, so its receivers get no data about which view was clicked.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.view.View;

class ScrollViewBroadcastWcListener implements View.OnClickListener {

	final ProductTestActivity activity;

	ScrollViewBroadcastWcListener(ProductTestActivity producttestactivity) {
		super();
		activity = producttestactivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setAction("com.beldeto.scrollview");
		activity.sendBroadcast(intent);
	}

}
