/*
 * Drives phone-number sign-up: the user requests an SMS code, fills in the password fields and
 * submits. Each network step is posted through HttpUtils with a response handler that receives
 * this activity. validateInput copies the form into the phoneNumber, password, smsCode and
 * confirmPassword fields, and sendRegisterRequest and requestToken read those fields, so
 * validation must run first. The package-private members, such as agreed, authCodeButton,
 * requestToken, goToAddAddress and goToHome, are reachable from the timer, listener and handler
 * classes in this package.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.manager.ValidationUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private HeaderLayout headerLayout;
	private EditText phoneEdit, passwordInput, confirmPasswordInput, authCodeInput;
	private TextView accountLink, submitButton, agreementLink;
	TextView authCodeButton;
	private CheckBox agreeCheckBox;
	String phoneNumber, password;
	private String smsCode, confirmPassword;

	/**
	 * Caller-supplied extra; getStringExtra gives null when it is absent, and goToAddAddress
	 * forwards it unchanged.
	 */
	String className;
	/**
	 * Starts true, so the agreement check in validateInput passes unless something in this package
	 * sets it to false.
	 */
	boolean agreed = true;
	LoadingDialog loadingDialog;

	// 120 秒验证码倒计时，每秒更新一次
	CountDownTimer countDownTimer = new RegisterSmsCountDownTimer(this, 120000, 1000);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Adds this activity to three separate ExitApplication groups (registered, order and
		// cart), so it can be included in any of those groups' operations.
		ExitApplication.getInstance()
				.addRegisteredActivity(RegisterActivity.this);
		ExitApplication.getInstance().addOrderActivity(this);
		ExitApplication.getInstance().addCartActivity(this);
		initViews();
		bindListeners();
	}

	private void initViews() {
		className = getIntent().getStringExtra("className");
		loadingDialog = new LoadingDialog(this);
		headerLayout = (HeaderLayout) findViewById(R.id.header_layout);
		headerLayout.setTitle("注册");
		headerLayout.setRightVisibility(View.GONE);
		headerLayout.setLeftVisibility(View.GONE);
		accountLink = (TextView) this.findViewById(R.id.tv_my_account);
		phoneEdit = (EditText) this.findViewById(R.id.et_phone);
		passwordInput = (EditText) this.findViewById(R.id.et_password);
		authCodeButton = (TextView) this.findViewById(R.id.tv_get_auth_code);
		authCodeInput = (EditText) this.findViewById(R.id.et_auth_code);
		confirmPasswordInput = (EditText) this
				.findViewById(R.id.et_password_comfire);
		submitButton = (TextView) this.findViewById(R.id.tv_submit);
		agreeCheckBox = (CheckBox) this.findViewById(R.id.cb_agree);
		agreementLink = (TextView) this.findViewById(R.id.tv_agreement);
	}

	private void bindListeners() {
		accountLink.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(new RegisterAgreeCheckListener(
				RegisterActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_auth_code:
			requestAuthCode();
			break;
		case R.id.tv_submit:
			submitRegistration();
			break;
		case R.id.tv_my_account:
			// The account link only closes this screen and returns to whatever started it.
			finish();
			break;
		case R.id.tv_agreement:
			openAgreement();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling drops any pending ticks, so none fire after the activity is destroyed.
		countDownTimer.cancel();
	}

	private void openAgreement() {
		Intent intent = new Intent(this, RegisterAgreeActivity.class);
		startActivity(intent);
	}

	private void requestAuthCode() {
		// Overwrites the shared phoneNumber field, then runs the same empty and format checks as
		// validateInput before any request goes out.
		phoneNumber = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else {
			if (!ValidationUtils.isPhoneNumber(phoneNumber)) {
				Toast.makeText(this, "手机号码格式不正确，请检查", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The phone number travels in the query string, so the request body is an empty
				// RequestParams.
				String url = "http://www.shop.example:8003/oauth/Account/VerifyCode?verify=sms&pipe="
						+ phoneNumber + "&userType=0";
				HttpUtils.post(this, url, new RequestParams(),
						new SmsCodeResponseHandler(RegisterActivity.this));
			}
		}
	}

	private void submitRegistration() {
		if (validateInput()) {
			sendRegisterRequest();
		}
	}

	private void sendRegisterRequest() {
		RequestParams params = new RequestParams();
		params.put("Phone", phoneNumber);
		params.put("SMSCode", smsCode);
		params.put("Password", password);
		params.put("ConfirmPassword", confirmPassword);
		String url = "http://www.shop.example:8003/oauth/Account/Register";
		HttpUtils.post(this, url, params, new RegisterResponseHandler(this));

	}

	/**
	 * Logs in with the phone number and password kept from the last validateInput, using an OAuth
	 * 2 password grant. It calls the HttpUtils.post overload that takes no context.
	 */
	final void requestToken() {
		RequestParams params = new RequestParams();
		params.put("grant_type", "password");
		params.put("username", phoneNumber);
		params.put("password", password);
		String url = "http://www.shop.example:8003/token";
		
		HttpUtils.post(url, params, new RegisterLoginResponseHandler(RegisterActivity.this));
	}

	// 跳转到添加地址
	final void goToAddAddress() {
		Intent intent = new Intent(RegisterActivity.this,
				AddAddressActivity.class);
		intent.putExtra("className", className);
		startActivity(intent);
	}

	final void goToHome() {
		Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
		startActivity(intent);
	}

	private boolean validateInput() {
		// Checks run in a fixed order and stop at the first failure, which shows one toast and
		// returns false: empty phone, phone format, empty SMS code, empty password, under 6
		// characters, empty confirmation, mismatch, then agreement. For example, "abc12" fails the
		// length check, and "abc123" with confirmation "abc124" fails the mismatch check.
		boolean validate = false;
		// These reads happen before any check, so the fields hold the form's values even when
		// validation fails.
		phoneNumber = phoneEdit.getText().toString();
		password = passwordInput.getText().toString();
		smsCode = authCodeInput.getText().toString();
		confirmPassword = confirmPasswordInput.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else {
			if (!ValidationUtils.isPhoneNumber(phoneNumber)) {
				Toast.makeText(this, "手机号码格式不正确，请检查", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (TextUtils.isEmpty(smsCode)) {
					Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(password)) {
						Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
					} else {
						if (password.length() < 6) {
							Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT)
									.show();
						} else {
							if (TextUtils.isEmpty(confirmPassword)) {
								Toast.makeText(this, "请再次输入密码",
										Toast.LENGTH_SHORT).show();
							} else {
								if (!password.equals(confirmPassword)) {
									Toast.makeText(this, "两次输入的密码不一致",
											Toast.LENGTH_SHORT).show();
								} else {
									if (!agreed) {
										Toast.makeText(this, "您还未同意示例商城用户注册协议",
												Toast.LENGTH_SHORT).show();
									} else {
										validate = true;
									}
								}
							}
						}
					}
				}
			}
		}
		return validate;
	}
}
