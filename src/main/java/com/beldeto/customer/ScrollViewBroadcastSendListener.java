package com.beldeto.customer;

import android.content.Intent;
import android.view.View;

class ScrollViewBroadcastSendListener implements View.OnClickListener
{
	final ProductTestActivity activity;
  
	ScrollViewBroadcastSendListener(ProductTestActivity paramProductTestActivity) {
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
