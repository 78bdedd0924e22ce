/*
 * The user centre screen, and the hub from which the profile, order, refund, address, settings and
 * menu screens open. Each onResume requests the account info and the WX binding status, and the
 * replies go to handlers that receive this activity. parseUserInfo turns account JSON into me and
 * then signals HomeHandler with message 0. wxBindTip decides whether the bind row reacts to taps.
 * The avatar and name taps pass the current head url and the shown name on to the editing screens.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.application.ExitApplication;
import com.beldeto.entity.MyUser;
import com.beldeto.entity.UserInfo;
import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.NetUtils;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.HeaderLayout.HeaderClickListener;
import com.beldeto.views.RoundCornerImageView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements OnClickListener,
		HeaderClickListener {

	private HeaderLayout headerLayout;
	private TextView orderView;
	private TextView refundView;
	private TextView settingsView;
	RoundCornerImageView avatarView;
	private ImageView menuView;
	private TextView addressView;
	TextView nameView;
	UserInfo me;
	LinearLayout bindWXLayout;
	String wxBindTip;
	private Handler handler = new HomeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Added to both the login and payment groups, so finishing either group also closes this
		// screen.
		ExitApplication.getInstance().addLoginActivity(this);
		ExitApplication.getInstance().addPaymentActivity(this);
		initViews();
		initListeners();
	}

	private void initViews() {
		// 初始化头部按钮
		headerLayout = (HeaderLayout) this.findViewById(R.id.header_layout);
		headerLayout.setTitle("用户中心");
		headerLayout.setRightVisibility(View.GONE);
		bindWXLayout = (LinearLayout) findViewById(R.id.ll_bind_wx);
		orderView = (TextView) findViewById(R.id.tv_order);
		refundView = (TextView) findViewById(R.id.tv_refund);
		settingsView = (TextView) findViewById(R.id.tv_settings);
		addressView = (TextView) findViewById(R.id.tv_edit_address);
		avatarView = (RoundCornerImageView) findViewById(R.id.iv_headicon);
		menuView = (ImageView) findViewById(R.id.iv_menu);
		nameView = (TextView) findViewById(R.id.tv_myname);
	}

	private void initListeners() {
		headerLayout.setOnHeaderClickListener(this);
		orderView.setOnClickListener(this);
		refundView.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		menuView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		bindWXLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bind_wx:
			// A null or empty tip makes a tap on the bind row do nothing.
			if (!TextUtils.isEmpty(wxBindTip)) {
				openBindWx();
			}
			break;
		case R.id.iv_headicon:
			openEditHead();
			break;
		case R.id.tv_myname:
			openEditName();
			break;
		case R.id.tv_order:
			openOrder();
			break;
		case R.id.tv_refund:
			openRefund();
			break;
		case R.id.tv_edit_address:
			openEditAddress();
			break;
		case R.id.tv_settings:
			openSettings();
			break;
		case R.id.iv_menu:
			openMenu();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	@Override
	public void onHeaderRightClick() {

	}

	final void openBindWx() {
		// Stores this class name under the "class_flag" preference before the bind screen opens.
		PrefsUtils.putString(this, "class_flag", HomeActivity.class.getName());
		Intent detail = new Intent(this, WXBindActivity.class);
		detail.putExtra("tip", wxBindTip);
		startActivity(detail);
	}

	private void openOrder() {
		startActivity(new Intent(this, OrderActivity.class));
	}

	private void openRefund() {
		startActivity(new Intent(this, RefundActivity.class));
	}

	private void openSettings() {
		startActivity(new Intent(this, ArchiveActivity.class));
	}

	@SuppressWarnings("unused")
	private void openSelectAddress() {
		Intent intent = new Intent(this, SelectAddressActivity.class);
		startActivity(intent);
	}

	private void openMenu() {
		Intent intent = new Intent(this, NewMainActivity.class);
		startActivity(intent);
		// Home is finished right after the menu starts, and the custom transition is applied to
		// that switch.
		finish();
		overridePendingTransition(R.anim.main_enter, R.anim.select_address_in);
	}

	@SuppressWarnings("unused")
	private void openProduct() {
		Intent intent = new Intent(this, ProductActivity.class);
		startActivity(intent);
	}

	private void openEditAddress() {
		Intent intent = new Intent(this, EditAddressActivity.class);
		startActivity(intent);
	}

	private void openEditName() {
		// Passes whatever the name view shows right now, which may still be the layout's default
		// text if user info has not loaded.
		String name = nameView.getText().toString();
		Intent intent = new Intent(this, EditNCActivity.class);
		intent.putExtra("name", name);
		startActivity(intent);
	}

	private void openEditHead() {
		Intent intent = new Intent(this, EditHeaderActivity.class);
		// me is null until user info has been parsed; "" then makes EditHeaderActivity show the
		// default logo.
		if (me != null) {
			intent.putExtra("head", me.getHeadImageUrl());
			startActivity(intent);
		} else {
			intent.putExtra("head", "");
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume; when offline each one shows its own toast, so two
		// appear.
		loadUserInfo();
		checkWxBindStatus();
	}

	private void checkWxBindStatus() {
		if (!NetUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = "http://www.shop.example:8003/oauth/account/GetWeixinBindStatus";
		RequestParams params = new RequestParams();
		HttpUtils.get(this, url, params, new HomeWeixinBindResponseHandler(
				this));
	}

	private void loadUserInfo() {
		if (!NetUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = "http://www.shop.example:8003/oauth/Account";
		RequestParams params = new RequestParams();
		HttpUtils.get(this, url, params, new HomeUserInfoResponseHandler(this));
	}

	/**
	 * The result code is read with org.json, then the same text is parsed again with fastjson into
	 * MyUser. A code of 0 or more stores the data, and only non-null data posts message 0 to the
	 * handler. A negative code, for example -1, shows the logo and hides the name. Malformed JSON
	 * is only printed, and the views stay unchanged.
	 */
	protected void parseUserInfo(String data) {
		try {
			JSONObject result = new JSONObject(data);
			int code = JsonUtils.getResultCode(result);
			if (code >= 0) {
				me = JSON.parseObject(data, MyUser.class).getData();
				if (me != null) {
					handler.sendEmptyMessage(0);
				}
			} else {
				avatarView.setImageResource(R.drawable.logo180_180);
				nameView.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
