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
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		Logger.errorTag("versionfailure", s);
	}

	@Override
	public void onSuccess(int i, Header headers[], String s) {
		Logger.errorTag("version", s);
		try {
			JSONObject jsonobject = new JSONObject(s);
			int resultCode = JsonUtils.getResultCode(jsonobject);
			if (resultCode >= 0) {
				UpDate updata = (UpDate) JSON.parseObject(s, UpDate.class);
				VersionUpdate versionupdate = updata.getData();
				Logger.errorTag("versionName", versionupdate.getVersion());
				UpdateManager updatemanager = new UpdateManager(activity);
				updatemanager.checkUpdate(versionupdate.getVersion(),
						versionupdate.getUrl(), versionupdate.getRemark());
			}

		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

}
