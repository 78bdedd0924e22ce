/*
 * Handles one page of the refund order list that RefundActivity requested. On success the Data
 * array is parsed into RefundOrder objects and appended to activity.refundOrders. The
 * RefundOrderAdapter is created and attached on first use and only notified after that. A failed
 * request or negative ResultCode rolls pageIndex back by one page, never below 1, so the next pull
 * retries that page. Every path dismisses the loading dialog and ends the pull-to-refresh
 * animation.
 */
package com.beldeto.customer;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.adapter.RefundOrderAdapter;
import com.beldeto.entity.RefundOrder;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefundListResponseHandler extends TextHttpResponseHandler {

	final RefundActivity activity;

	RefundListResponseHandler(RefundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		activity.loadingDialog.dismiss();
		activity.refreshListView.onRefreshComplete();
		// Example: a failed page 2 sets pageIndex back to 1, and a failed page 1 stays at 1.
		activity.pageIndex = Math.max(1, activity.pageIndex - 1);
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {

		activity.loadingDialog.dismiss();
		Log.d("获取退款订单列表", response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			int resultCode = jsonobject.getInt("ResultCode");
			if (resultCode >= 0) {
				JSONArray jsonarray = jsonobject.getJSONArray("Data");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject refundJson = jsonarray.getJSONObject(i);
					RefundOrder refundorder = JSON.parseObject(
							refundJson.toString(), RefundOrder.class);
					// Appended, not replaced; RefundRefreshListener clears the list before a
					// header refresh.
					activity.refundOrders.add(refundorder);
				}

				// An empty page leaves the adapter untouched, so none is created until a refund
				// arrives.
				if (activity.refundOrders.size() > 0) {
					if (activity.refundAdapter == null) {
						activity.refundAdapter = new RefundOrderAdapter(activity,
								activity.refundOrders);
						activity.listView.setAdapter(activity.refundAdapter);
					} else {
						activity.refundAdapter.notifyDataSetChanged();
					}
				}
			} else {
				activity.pageIndex = Math.max(1, activity.pageIndex - 1);
				Toast.makeText(activity, "获取退款订单列表失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
		// Reached after both the success and the parse-error paths, so the refresh indicator stops
		// either way.
		activity.refreshListView.onRefreshComplete();
	}

}
