/*
 * Lists the user's orders page by page in a pull-to-refresh list that can refresh from either end.
 * onCreate adds the activity to three ExitApplication groups, shows a loading dialog, wires the
 * refresh and item-click listeners and loads page 1. loadOrders posts for the current pageIndex
 * and passes the reply to OrderListResponseHandler; pageIndex, orders, the list fields and
 * loadOrders are left package-visible. Both header buttons finish every registered activity.
 */
package com.beldeto.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldeto.adapter.OrderListAdapter;
import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Order;
import com.beldeto.manager.NetUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 * 
 */
public class OrderActivity extends BaseActivity implements HeaderLayout.HeaderClickListener {

	private HeaderLayout headerLayout;

	// 订单列表
	PullToRefreshListView refreshList;

	ListView orderListView;
	OrderListAdapter orderAdapter;

	LoadingDialog loadingDialog;

	/**
	 * 1-based number of the page to request next.
	 */
	int pageIndex = 1;
	/** 订单 */
	List<Order> orders = new ArrayList<Order>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		ExitApplication.getInstance().addRegisteredActivity(this);// 申请关闭
		ExitApplication.getInstance().addUserActivity(this);
		ExitApplication.getInstance().addExitActivity(this);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show("正在加载");
		initViews();
		initListeners();
		pageIndex = 1;
		loadOrders();
	}

	private void initViews() {
		headerLayout = (HeaderLayout) findViewById(R.id.header_layout);
		headerLayout.setTitle("我的订单");
		headerLayout.setRightVisibility(View.VISIBLE);
		refreshList = (PullToRefreshListView) this.findViewById(R.id.pl_order_list);
		// BOTH enables pulling down from the top and pulling up from the bottom.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		orderListView = refreshList.getRefreshableView();
	}

	private void initListeners() {
		headerLayout.setOnHeaderClickListener(this);
		refreshList.setOnRefreshListener(new OrderRefreshListener(this));
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	/**
	 * 加载当前页码的订单
	 */
	final void loadOrders() {
		// Without a network, this stops the refresh spinner, dismisses the dialog and steps
		// pageIndex back by one but never below 1 (3 becomes 2, 1 stays 1).
		if (!NetUtils.isNetworkConnected(this)) {
			refreshList.onRefreshComplete();
			loadingDialog.dismiss();
			pageIndex = Math.max(1, pageIndex - 1);
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			// The page number goes in the query string and the form body is empty.
			HttpUtils.post(this, "http://api.diner.example:8003/oauth/Order?pageIndex=" + pageIndex, new RequestParams(),
					new OrderListResponseHandler(this));
		}
	}

	@Override
	public void onHeaderLeftClick() {
		// Both header buttons close every activity added through addRegisteredActivity, including
		// this one.
		ExitApplication.getInstance().finishRegisteredActivities();
	}

	@Override
	public void onHeaderRightClick() {
		ExitApplication.getInstance().finishRegisteredActivities();
	}
}
