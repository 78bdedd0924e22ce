/*
 * Handles the version-check reply for NewMainActivity. With a non-negative result code the body is
 * parsed as an UpDate. Its data's version, url and remark are passed to checkUpdate on a new
 * UpdateManager. Failed requests and bad JSON are only logged, and a negative code does nothing,
 * so the user sees no message.
 */
package com.beldeto.customer;

import com.alibaba.fastjson.JSON;
import com.beldeto.entity.UpDate;
import com.beldeto.entity.VersionUpdate;
import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
import com.beldeto.manager.UpdateManager;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckHandler extends TextHttpResponseHandler {

	final NewMainActivity activity;

	VersionCheckHandler(NewMainActivity newmainactivity) {
		super();
		activity = newmainactivity;
	}

	@Override
	public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
		Logger.errorTag("versionfailure", response);
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], String response) {
		Logger.errorTag("version", response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			int resultCode = JsonUtils.getResultCode(jsonobject);
			if (resultCode >= 0) {
				// Parsed from the whole response string, so the JSONObject above serves only to
				// read the result code.
				UpDate update = JSON.parseObject(response, UpDate.class);
				VersionUpdate versionupdate = update.getData();
				Logger.errorTag("versionName", versionupdate.getVersion());
				new UpdateManager(activity).checkUpdate(versionupdate.getVersion(),
						versionupdate.getUrl(), versionupdate.getRemark());
			}

		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

}
