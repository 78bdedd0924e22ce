package com.beldeto.customer;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final OrderActivity activity;

	OrderRefreshListener(OrderActivity orderactivity) {
		super();
		activity = orderactivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
		if (pulltorefreshbase.isHeaderShown()) {
			activity.orders.clear();
			if (activity.orderAdapter != null) {
				activity.orderAdapter.notifyDataSetChanged();
			}
			activity.pageIndex = 1;
		} else if (pulltorefreshbase.isFooterShown()) {
			activity.pageIndex = 1 + activity.pageIndex;
		}
		activity.loadOrders();
	}

}
