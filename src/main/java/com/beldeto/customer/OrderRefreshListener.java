/*
 * Pages OrderActivity's pull-to-refresh list. Pulling the header clears the orders, refreshes the
 * adapter and restarts at page 1. Pulling the footer moves pageIndex on by one. Both then call
 * loadOrders, whose results OrderListResponseHandler appends.
 */
package com.beldeto.customer;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final OrderActivity activity;

	OrderRefreshListener(OrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.isHeaderShown()) {
			activity.orders.clear();
			if (activity.orderAdapter != null) {
				activity.orderAdapter.notifyDataSetChanged();
			}
			activity.pageIndex = 1;
		} else if (refreshView.isFooterShown()) {
			activity.pageIndex = 1 + activity.pageIndex;
		}
		activity.loadOrders();
	}

}
