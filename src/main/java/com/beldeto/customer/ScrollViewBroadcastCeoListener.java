/*
 * Click listener that sends a broadcast with action com.beldeto.scrollview from
 * ProductTestActivity. The intent carries no extras, so receivers cannot tell which view was
 * clicked.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.view.View;

class ScrollViewBroadcastCeoListener implements View.OnClickListener
{
	final ProductTestActivity activity;
	
	ScrollViewBroadcastCeoListener(ProductTestActivity activity) {
		this.activity=activity;
	}
  
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setAction("com.beldeto.scrollview");
		this.activity.sendBroadcast(intent);
	}
}
