/*
 * Launch screen: unless the device counts as a large screen, it posts a message to SplashHandler
 * after 500 ms. SplashCountDownTimer's onFinish then either signs in with the saved, encrypted
 * password or goes straight to NewMainActivity. goToMain is the one way on to the menu, and it
 * cancels any running timer first.
 */
package com.beldeto.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import com.beldeto.manager.NetUtils;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.AesHexCodec;
import com.beldeto.utils.HttpUtils;
import com.loopj.android.http.RequestParams;

/**
 * Launcher: waits two seconds (or the skip button), logs in with the saved credentials if there
 * are any, then opens the menu.
 */
public class SplashActivity extends BaseActivity {
	Handler handler = new SplashHandler(this);
	CountDownTimer splashTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.tv_skip).setOnClickListener(new SplashSkipClickListener(this));
		// On a large screen no message is posted, so the splash waits behind a dialog that the
		// back key cannot dismiss; only its button closes it.
		if (NetUtils.isLargeScreen(this)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("禾味餐饮");
			alert.setMessage("目前版本暂不支持平板用户");
			alert.setPositiveButton("确定", new SplashExitDialogClickListener(this));
			alert.setCancelable(false);
			alert.create().show();
		} else {
			handler.sendEmptyMessageDelayed(0, 500);
		}
	}

	void goToMain() {
		// Cancelling keeps the timer's onFinish from starting a login or opening the menu again
		// after goToMain has already run.
		if (splashTimer != null)
			splashTimer.cancel();
		startActivity(new Intent(this, NewMainActivity.class));
		finish();
		// The transition has to follow finish to replace the default exit animation.
		overridePendingTransition(R.anim.main_enter, R.anim.splash_exit);
	}

	class SplashCountDownTimer extends CountDownTimer {

		SplashCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			String saved = PrefsUtils.getString(SplashActivity.this, "password");
			// With no saved password there is nothing to sign in with, so the menu opens at once.
			if (saved == null) {
				goToMain();
				return;
			}
			try {
				String password = AesHexCodec.decrypt(saved);
				String username = PrefsUtils.getString(SplashActivity.this, "username");
				RequestParams params = new RequestParams();
				params.put("grant_type", "password");
				params.put("username", username);
				params.put("password", password);
				HttpUtils.post("http://api.diner.example:8003/token", params,
						new AutoLoginHandler(SplashActivity.this, password, username));
			} catch (Exception e) {
				// Any failure, a decrypt error included, still ends on the menu instead of leaving
				// the splash up.
				e.printStackTrace();
				goToMain();
			}
		}
	}
}
