/*
 * Lists refund orders page by page in a pull-to-refresh list that can be pulled from both ends.
 * onCreate shows a loading dialog, finds the views, sets the header title and listeners, then
 * requests page 1. Requests go through HttpUtils with a RefundListResponseHandler, and pulls go to
 * a RefundRefreshListener; both are built with this activity. pageIndex, refundOrders and
 * refundAdapter are package-visible fields, so code outside this class can read and change them.
 */
package com.beldeto.customer;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldeto.adapter.RefundOrderAdapter;
import com.beldeto.entity.RefundOrder;
import com.beldeto.manager.NetUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity implements HeaderLayout.HeaderClickListener{
	
	PullToRefreshListView refreshListView;
	ListView listView;
	LoadingDialog loadingDialog;
	RefundOrderAdapter refundAdapter;
	private HeaderLayout headerLayout;
	/**
	 * One-based page number used in the request URL; loadRefunds never lets it drop below 1.
	 */
	int pageIndex = 1;
	List<RefundOrder> refundOrders = new ArrayList<RefundOrder>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show("正在加载");
		initViews();
		setListeners();
		loadRefunds();
	}
	
	private void initViews(){
		headerLayout = (HeaderLayout) findViewById(R.id.header_layout);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pl_refound);
		// BOTH lets the list be pulled down and pulled up, with both gestures going to the
		// listener set in setListeners.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		
	}
	
	private void setListeners(){
		headerLayout.setOnHeaderClickListener(this);
		headerLayout.setTitle("我的退款");
	    refreshListView.setOnRefreshListener(new RefundRefreshListener(this));
	}
	
	/**
	 * When offline, the refresh spinner and the loading dialog are ended here and the page asked for
	 * is given back, since no response handler will ever run.
	 */
	final void loadRefunds(){
		if (!NetUtils.isNetworkConnected(this)) {
			refreshListView.onRefreshComplete();
			loadingDialog.dismiss();
			// With pageIndex 3 it becomes 2; at 1 it stays 1.
			pageIndex = Math.max(1, pageIndex - 1);
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
		else {
			String url = "http://www.foodshop.example:8003/oauth/ZCode/Refund?pageIndex=" + pageIndex;
			HttpUtils.get(this, url , new RequestParams(), new RefundListResponseHandler(this));
		}
	}
	

	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	@Override
	public void onHeaderRightClick() {
		finish();
	}

	
}
