/*
 * Handles the server reply after payment on PayCallBackActivity. With a non-negative result code
 * the whole body is parsed as a PayOrder and its data becomes activity.order. OrderDetailActivity
 * is then opened with that order, and ExitApplication finishes its registered activities. A
 * negative code or unparsable JSON shows a server error toast; a failed request shows a data error
 * toast.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.application.ExitApplication;
import com.beldeto.entity.PayOrder;
import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayCallbackResponseHandler extends TextHttpResponseHandler {

	final PayCallBackActivity activity;

	PayCallbackResponseHandler(PayCallBackActivity paycallbackactivity) {
		super();
		activity = paycallbackactivity;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		Logger.errorTag("callback", response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			int resultCode = JsonUtils.getResultCode(jsonobject);
			if (resultCode >= 0) {
				PayOrder payorder = JSON.parseObject(response,
						PayOrder.class);
				activity.order = payorder.getData();
				// With a null order nothing further happens: no detail screen opens and no
				// activities are finished.
				if (activity.order != null) {
					Intent intent = new Intent(activity,
							OrderDetailActivity.class);
					intent.putExtra("order", activity.order);
					activity.startActivity(intent);
					// Runs after startActivity, so the detail screen is launched before the
					// registered activities are closed.
					ExitApplication.getInstance().finishRegisteredActivities();
				}
			} else {
				Toast.makeText(activity, "服务器异常", Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			Toast.makeText(activity, "服务器异常", Toast.LENGTH_SHORT).show();
		}
	}

}
