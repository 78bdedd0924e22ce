/*
 * Resets a forgotten password using an SMS code. requestAuthCode checks only the phone number and
 * then asks the server to send a code. submitReset checks all four fields and then posts the phone
 * number, the new password and the code. A 120-second SmsCountDownTimer bound to this activity is
 * created with the instance and cancelled in onDestroy; nothing in this class starts it.
 */
package com.beldeto.customer;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.manager.ValidationUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.HeaderLayout.HeaderClickListener;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class ForgetPwdActivity extends BaseActivity implements
		OnClickListener, HeaderClickListener {

	LoadingDialog loadingDialog;
	private HeaderLayout headerLayout;
	private EditText newPwdEditText;
	private EditText confirmPwdEditText;
	private EditText phonenumberEditText;
	private EditText identifyingCodeEditText;
	/**
	 * authCodeButton is package-visible, next to the countdown timer that is handed this activity.
	 */
	TextView authCodeButton;
	private TextView sure;
	private String newPwd;
	private String confirmPwd;
	private String phoneNumber;
	private String authCode;
	/**
	 * 120000 ms total with 1000 ms ticks gives 120 one-second ticks.
	 */
	CountDownTimer countDownTimer = new SmsCountDownTimer(this, 120000, 1000);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		ExitApplication.getInstance().addRegisteredActivity(this);
		initViews();
		initListeners();
	}

	private void initViews() {
		headerLayout = (HeaderLayout) this.findViewById(R.id.header_layout);
		headerLayout.setTitle("忘记密码");
		// Both header buttons are hidden, so the header callbacks below only run if they are made
		// visible again.
		headerLayout.setRightVisibility(View.GONE);
		headerLayout.setLeftVisibility(View.GONE);
		newPwdEditText = (EditText) this.findViewById(R.id.et_new_password);
		confirmPwdEditText = (EditText) this
				.findViewById(R.id.et_comfire_password);
		phonenumberEditText = (EditText) findViewById(R.id.et_phone);
		identifyingCodeEditText = (EditText) findViewById(R.id.et_auth_code);
		authCodeButton = (TextView) findViewById(R.id.tv_get_auth_code);
		sure = (TextView) findViewById(R.id.tv_submit);
	}

	private void initListeners() {
		headerLayout.setOnHeaderClickListener(this);
		authCodeButton.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	private void submitReset() {
		if (checkInputValidate()) {
			// Only the password is percent-encoded; the phone has already passed isPhoneNumber,
			// and the code is inserted unencoded.
			String url = "http://www.shop.example:8003/oauth/Account?"
					+ "phone" + "=" + phoneNumber + "&" + "newpassword" + "="
					+ Uri.encode(newPwd) + "&" + "code" + "=" + authCode;
			RequestParams params = new RequestParams();
			HttpUtils
					.post(this, url, params, new ForgetPwdResponseHandler(
							this));
		}
	}

	/**
	 * Copies all four fields into members first, so submitReset builds its URL from the exact
	 * values checked here. Checks stop at the first failure with one toast, in this order: phone
	 * empty, phone format, code, new password, confirmation, match. Example: "abc" and "abd" pass
	 * every emptiness check and fail only at the last step.
	 */
	private boolean checkInputValidate() {
		newPwd = newPwdEditText.getText().toString();
		confirmPwd = confirmPwdEditText.getText().toString();
		phoneNumber = phonenumberEditText.getText().toString();
		authCode = identifyingCodeEditText.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!ValidationUtils.isPhoneNumber(phoneNumber)) {
			Toast.makeText(this, "手机号码格式不正确，请检查", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(authCode)) {
			Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(newPwd)) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(confirmPwd)) {
			Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!newPwd.equals(confirmPwd)) {
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void requestAuthCode() {
		// Only the phone number matters for sending a code; the password fields are not read.
		phoneNumber = phonenumberEditText.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!ValidationUtils.isPhoneNumber(phoneNumber)) {
			Toast.makeText(this, "手机号码格式不正确，请检查", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = "http://www.shop.example:8003/oauth/Account"
				+ "/VerifyCode?verify=sms&pipe=" + phoneNumber + "&userType=1";
		RequestParams params = new RequestParams();
		HttpUtils.post(this, url, params,
				new ForgetPwdSmsResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_auth_code:
			requestAuthCode();
			break;
		case R.id.tv_submit:
			submitReset();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks from running after the activity is destroyed.
		countDownTimer.cancel();
	}

	@Override
	public void onHeaderLeftClick() {
		ExitApplication.getInstance().finishRegisteredActivities();
	}

	@Override
	public void onHeaderRightClick() {
		finish();
	}

}
