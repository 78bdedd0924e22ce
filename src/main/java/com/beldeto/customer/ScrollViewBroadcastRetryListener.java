package com.beldeto.customer;

import android.content.Intent;
import android.view.View;

class ScrollViewBroadcastRetryListener implements View.OnClickListener
{
	final ProductTestActivity activity;
	
	ScrollViewBroadcastRetryListener(ProductTestActivity paramProductTestActivity) {
		this.activity=paramProductTestActivity;
	}
  
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setAction("com.beldeto.scrollview");
		this.activity.sendBroadcast(intent);
	}
}
