package com.beldeto.customer;

import android.text.TextUtils;
import android.widget.Toast;

import com.beldeto.application.BaseApplication;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.AesHexCodec;
import com.loopj.android.http.ay;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginResponseHandler extends ay {

	final NewMainActivity activity;
	final String password;
	final String username;

	AutoLoginResponseHandler(NewMainActivity newmainactivity, String s,
			String s1) {
		super();
		activity = newmainactivity;
		password = s;
		username = s1;
	}

	@Override
	public void a(int i, Header headers[], String s, Throwable throwable) {
		Logger.debugTag("登录信息", "failed");
		activity.loadingDialog.close();
		if (s != null) {
			try {
				String errorCode = (new JSONObject(s)).optString("error");
				if (!TextUtils.isEmpty(errorCode)) {
					if ("401".equals(errorCode))
						Toast.makeText(activity, "用户名或密码错误", 0).show();
					else
						Toast.makeText(activity, "自动登录失败", 0).show();
				} else {
					Toast.makeText(activity, "自动登录失败", 0).show();
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				Toast.makeText(activity, "自动登录失败", 0).show();
			}
		} else {
			Toast.makeText(activity, "网络状态异常", 0).show();
		}
		PrefsUtils.putString3(activity, "login", "failure");
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(int i, Header headers[], String s) {
		activity.loadingDialog.close();
		PrefsUtils.putInt3(activity, "tip_flag", 0);
		try {
			String encryptedPassword = AesHexCodec.encrypt(password);
			PrefsUtils.putString3(activity, "username", username);
			PrefsUtils.putString3(activity, "password", encryptedPassword);
			PrefsUtils.putString3(activity, "login", "success");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			JSONObject jsonobject = new JSONObject(s);
			long expiresIn = jsonobject.getLong("expires_in");
			long expiresAt = Long.valueOf(System.currentTimeMillis()).longValue()
					+ 1000L * expiresIn;
			String accessToken = jsonobject.optString("access_token");
			PrefsUtils.putLong3(activity, "expires_in", expiresAt);
			PrefsUtils.putString3(activity, "access_token", accessToken);
			BaseApplication.getInstance().setLoggedIn(true);
		} catch (JSONException jsonexception1) {
			jsonexception1.printStackTrace();
		}
		activity.checkAppVersion();
	}

}
