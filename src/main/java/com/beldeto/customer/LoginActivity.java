/*
 * Shows the login form, prefilled from shared preferences, and posts the entered credentials to
 * the token endpoint. onCreate adds this activity to three ExitApplication groups, wires the views
 * and listeners, then reads the stored remember flag to decide whether the decrypted saved
 * password is filled in as well as the username. A login click runs attemptLogin, which checks the
 * fields and the network before requestToken sends a password-grant form whose reply goes to
 * LoginResponseHandler with this activity. The className extra is kept only to be forwarded to
 * registration.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.manager.ValidationUtils;
import com.beldeto.utils.AesHexCodec;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView usernameView;// 用户名
	private CheckBox rememberCheckBox;// 记住密码
	private EditText passwordView;// 登陆密码

	private TextView loginButton;// 登陆
	private TextView registerView;// 注册
	private TextView forgetPwdView;// 忘记密码

	String username;// 用户名
	String password;// 登陆密码

	LoadingDialog loadingDialog;

	// 目标窗口
	String targetClassName;
	/**
	 * Starts true, but onCreate always replaces it with the stored "isRemmenber" preference before
	 * the fields are filled.
	 */
	boolean isRemembered = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registering in the registered, order and cart groups lets ExitApplication close this
		// screen along with the others in any of those groups.
		ExitApplication.getInstance().addRegisteredActivity(this);// 申请关闭
		ExitApplication.getInstance().addOrderActivity(this);
		ExitApplication.getInstance().addCartActivity(this);
		initViews();
		initListeners();
		// 是否已经记住密码
		isRemembered = PrefsUtils.getBooleanOrTrue(LoginActivity.this, "isRemmenber");
		rememberCheckBox.setChecked(isRemembered);
		if (isRemembered) {
			// The username is set before decryption runs, so if decrypt throws, the stack trace is
			// printed and the form keeps the username with an empty password.
			try {
				usernameView.setText(PrefsUtils.getString(LoginActivity.this,
						"username"));
				passwordView.setText(AesHexCodec.decrypt(PrefsUtils
						.getString(LoginActivity.this, "password")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// When not remembered, only the username is restored and the password field stays
			// empty.
			usernameView.setText(PrefsUtils
					.getString(LoginActivity.this, "username"));
		}
		// 获取传过来的页面
		targetClassName = getIntent().getStringExtra("className");
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		usernameView = (TextView) findViewById(R.id.et_username);
		passwordView = (EditText) findViewById(R.id.et_password);

		loginButton = (TextView) findViewById(R.id.tv_login);
		rememberCheckBox = (CheckBox) findViewById(R.id.cb_remember_pwd);

		registerView = (TextView) findViewById(R.id.tv_new_register);
		forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
	}

	private void initListeners() {
		loginButton.setOnClickListener(this);
		registerView.setOnClickListener(this);
		rememberCheckBox
				.setOnCheckedChangeListener(new LoginRememberCheckListener(this));
		forgetPwdView.setOnClickListener(this);
	}

	/**
	 * 尝试登陆
	 */
	private void attemptLogin() {
		username = usernameView.getText().toString();
		password = passwordView.getText().toString();

		// Checks run in order (username, password, network); only the first failing one shows a
		// toast, and a request is sent only when all pass.
		if (TextUtils.isEmpty(username)) {// 判断手机号码是否为空
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {// 判断密码是否为空
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (ValidationUtils.isNetworkAvailable(this)) {
			requestToken();
		} else {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds an OAuth 2.0 password-grant form from the username and password fields that
	 * attemptLogin sets, so it must run after attemptLogin has read the inputs.
	 */
	private void requestToken() {
		RequestParams params = new RequestParams();
		params.put("grant_type", "password");
		params.put("username", username);
		params.put("password", password);

		HttpUtils.post("http://api.diner.example:8003/token", params,
				new LoginResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			attemptLogin();
			break;
		case R.id.tv_forget_pwd:
			openForgetPwd();
			break;
		case R.id.tv_new_register:
			openRegister();
			break;
		default:
			break;
		}
	}

	private void openRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		// Forwards the target screen so registration can carry it on.
		intent.putExtra("className", targetClassName);
		startActivity(intent);
	}

	private void openMain() {
		startActivity(new Intent(this, MainActivity.class));
	}

	private void openForgetPwd() {
		startActivity(new Intent(this, ForgetPwdActivity.class));
	}

	private void openArchive() {
		startActivity(new Intent(this, ArchiveActivity.class));
	}

	/**
	 * Package-visible, unlike the private open methods, so classes in this package that hold the
	 * activity can call it.
	 */
	final void openHome() {
		startActivity(new Intent(this, HomeActivity.class));
	}
}
