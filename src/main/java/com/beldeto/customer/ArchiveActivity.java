/*
 * Shows the account's phone number and app version, opens the password-change and phone-change
 * screens, and logs the user out. onResume rereads the phone from preferences each time the screen
 * returns, so a value updated elsewhere shows up. Logout first clears local state (preferences,
 * the cached image, the saved password and the SQLite database), then shows a dialog and posts the
 * logout request. LogoutHandler is given this activity, and openLogin is package-visible so code
 * outside the class can move on to the login screen.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.db.SqliteHelper;
import com.beldeto.manager.NetUtils;
import com.beldeto.manager.PrefsHelper;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.manager.UpdateManager;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class ArchiveActivity extends BaseActivity implements View.OnClickListener, HeaderLayout.HeaderClickListener {

	private HeaderLayout headerLayout;
	private TextView changePwdView;
	private TextView changePhoneView;
	private TextView addEmailView;
	private TextView verifyView;
	private TextView phoneView;
	private TextView emailView;
	private TextView exitView;
	private TextView versionView;

	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_archive);
		ExitApplication.getInstance().addRegisteredActivity(this);
		ExitApplication.getInstance().addUserActivity(this);
		initViews();
		setListeners();
	}

	private void initViews() {
		headerLayout = (HeaderLayout) findViewById(R.id.header_layout);
		headerLayout.setOnHeaderClickListener(this);
		headerLayout.setTitle("我的档案");
		// The right header button is visible but, like the left one, only finishes the screen.
		headerLayout.setRightVisibility(View.VISIBLE);
		changePwdView = (TextView) findViewById(R.id.tv_change_pwd);
		changePhoneView = (TextView) findViewById(R.id.tv_change_phone);
		addEmailView = (TextView) findViewById(R.id.tv_add_email);
		verifyView = (TextView) findViewById(R.id.tv_verify);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		emailView = (TextView) findViewById(R.id.tv_email);
		exitView = (TextView) findViewById(R.id.tv_exit);
		UpdateManager updateManager = new UpdateManager(this);
		versionView = (TextView) findViewById(R.id.tv_version_name);
		// The version label is built from UpdateManager's version name with a "v" prefix.
		versionView.setText("当前版本号: v" + updateManager.getVersionName(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		phoneView.setText(PrefsUtils.getString(this, "username"));
	}

	private void setListeners() {
		changePwdView.setOnClickListener(this);
		changePhoneView.setOnClickListener(this);
		addEmailView.setOnClickListener(this);
		verifyView.setOnClickListener(this);
		exitView.setOnClickListener(this);
	}

	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	@Override
	public void onHeaderRightClick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_change_pwd:
			openChangePwd();
			break;
		case R.id.tv_change_phone:
			openChangePhone();
			break;
		case R.id.tv_exit:
			logout();
			break;
		default:
			break;
		}

	}

	private void openChangePwd() {
		startActivity(new Intent(ArchiveActivity.this, ChangePwdActivity.class));
	}

	private void openChangePhone() {
		startActivity(new Intent(ArchiveActivity.this,
				ChangePhoneActivity.class));
	}

	private void logout() {
		// Local cleanup happens before the request, so the device is logged out even when there is
		// no network or the request fails.
		PrefsHelper.clearAll(this);
		ExitApplication.getInstance().finishLoginActivities();
		PrefsUtils.putString(this, "login", "failure");	//清除登录状态
		//清空缓存
		PrefsHelper.getPrefsNamed(this, "image").edit().remove("strImage").commit();
		clearDatabase();
		RequestParams params = new RequestParams();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show("正在退出");
		// The toast is only a warning; the post below is still attempted.
		if (!NetUtils.isNetworkConnected(ArchiveActivity.this)) {
			Toast.makeText(ArchiveActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
		// The saved password is removed only when the key is present, which avoids a needless
		// commit.
		if (PrefsUtils.getPrefs(this).contains("password")) {
			PrefsUtils.getEditor(this).remove("password").commit();
		}
		// The request carries no parameters; LogoutHandler receives the response.
		HttpUtils.post(this, "http://www.shop.example:8003/oauth/Account/Logout", params, new LogoutHandler(this));
	}

	final void openLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing this screen keeps the back key from returning to a logged-out profile.
		finish();
		overridePendingTransition(R.anim.login_enter, R.anim.splash_exit);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void clearDatabase() {
		SqliteHelper helper = new SqliteHelper(this);
		// The helper is closed right after clearing, so no database connection stays open.
		helper.clearAll();
		helper.close();
	}
}
