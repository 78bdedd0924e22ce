/*
 * Handles one page of the order list that OrderActivity requested. On success the Data array is
 * parsed into Order objects and appended to activity.orders. The OrderListAdapter is created and
 * attached on first use and only notified after that. Failures roll pageIndex back by one page,
 * never below 1, so the next pull asks for the same page again. Every path dismisses the loading
 * dialog and ends the pull-to-refresh animation.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.adapter.OrderListAdapter;
import com.beldeto.entity.Order;
import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListResponseHandler extends TextHttpResponseHandler {

	final OrderActivity activity;

	OrderListResponseHandler(OrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		activity.loadingDialog.dismiss();
		activity.refreshList.onRefreshComplete();
		// Example: a failed load of page 3 sets pageIndex back to 2, while a failed page 1 stays
		// at 1.
		activity.pageIndex = Math.max(1, activity.pageIndex - 1);
		Toast.makeText(activity, "服务器异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		activity.loadingDialog.dismiss();
		Logger.errorTag("获取订单列表", response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			int resultCode = jsonobject.getInt("ResultCode");
			if (resultCode >= 0) {
				JSONArray jsonarray = jsonobject.getJSONArray("Data");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject orderJson = jsonarray.getJSONObject(i);
					Order order = JSON.parseObject(orderJson.toString(),
							Order.class);
					// Orders are appended, not replaced; clearing for a fresh first page is done
					// in OrderRefreshListener before the request.
					activity.orders.add(order);
				}
				// An empty result leaves the adapter as it was, so no adapter is created until at
				// least one order arrives.
				if (activity.orders.size() > 0) {
					if (activity.orderAdapter == null) {
						activity.orderAdapter = new OrderListAdapter(activity, activity.orders);
						activity.orderListView.setAdapter(activity.orderAdapter);
					} else {
						activity.orderAdapter.notifyDataSetChanged();
					}
				}
			} else {
				activity.pageIndex = Math.max(1, activity.pageIndex - 1);
				Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
		// Runs after both the success and the parse-error paths, so the refresh indicator always
		// stops.
		activity.refreshList.onRefreshComplete();
	}

}
