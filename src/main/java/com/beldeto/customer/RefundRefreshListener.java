package com.beldeto.customer;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新
 * */
class RefundRefreshListener implements PullToRefreshBase.e<ListView>
{
	final RefundActivity activity;

	RefundRefreshListener(RefundActivity paramRefundActivity)
    {
    	this.activity=paramRefundActivity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView)
    {
        if (refreshView.q()) {
        	this.activity.pageIndex=1;
        	this.activity.refundOrders.clear();
        } else if (refreshView.r()) {
        	this.activity.pageIndex=(1+this.activity.pageIndex);
        }
        this.activity.loadRefunds();
    }
}
