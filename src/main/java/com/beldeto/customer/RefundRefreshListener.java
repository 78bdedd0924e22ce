/*
 * Pages RefundActivity's pull-to-refresh list. A header pull resets pageIndex to 1, clears
 * refundOrders and refreshes the adapter. A footer pull moves pageIndex on by one. Both then call
 * loadRefunds, whose results RefundListResponseHandler appends.
 */
package com.beldeto.customer;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新
 * */
class RefundRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final RefundActivity activity;

	RefundRefreshListener(RefundActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if (refreshView.isHeaderShown()) {
        	this.activity.pageIndex=1;
        	this.activity.refundOrders.clear();
        	if (this.activity.refundAdapter != null) {
        		this.activity.refundAdapter.notifyDataSetChanged();
        	}
        } else if (refreshView.isFooterShown()) {
        	this.activity.pageIndex=(1+this.activity.pageIndex);
        }
        this.activity.loadRefunds();
    }
}
