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

	OrderListResponseHandler(OrderActivity orderactivity) {
		super();
		activity = orderactivity;
	}

	@Override
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		activity.loadingDialog.dismiss();
		activity.refreshList.onRefreshComplete();
		activity.pageIndex = Math.max(1, activity.pageIndex - 1);
		Toast.makeText(activity, "服务器异常", 0).show();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		activity.loadingDialog.dismiss();
		Logger.errorTag("获取订单列表", s);
		try {
			JSONObject jsonobject = new JSONObject(s);
			int j = jsonobject.getInt("ResultCode");
			if (j >= 0) {
				JSONArray jsonarray = jsonobject.getJSONArray("Data");
				for (int k = 0; k < jsonarray.length(); k++) {
					JSONObject jsonobject2 = jsonarray.getJSONObject(k);
					Order order = (Order) JSON.parseObject(jsonobject2.toString(),
							Order.class);
					activity.orders.add(order);
				}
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
				Toast.makeText(activity, "网络异常", 0).show();
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			Toast.makeText(activity, "网络异常", 0).show();
		}
		activity.refreshList.onRefreshComplete();
	}

}
