package com.beldeto.customer;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.e<ListView> {

	final OrderActivity activity;

	OrderRefreshListener(OrderActivity orderactivity) {
		super();
		activity = orderactivity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> pulltorefreshbase) {
		if (pulltorefreshbase.q()) {
			activity.orders.clear();
			activity.pageIndex = 1;
		} else if (pulltorefreshbase.r()) {
			activity.pageIndex = 1 + activity.pageIndex;
		}
		activity.loadOrders();
	}

}
