/*
 * Lets the user pick a delivery address and hands it back to the caller as an activity result. The
 * list reloads on every resume through an AddressListHandler that receives this activity. A
 * same-package item click listener also receives the activity and can set the package-private
 * selectedAddress. The ordering button returns that address under the "update" extra with
 * RESULT_OK.
 */
package com.beldeto.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldeto.adapter.AddressAdapter;
import com.beldeto.entity.Address;
import com.beldeto.entity.UserInfo;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements
		View.OnClickListener, HeaderLayout.HeaderClickListener {
	private HeaderLayout headerLayout;
	ListView addressListView;
	private TextView addAddressButton, orderingButton;

	private UserInfo userInfo;
	AddressAdapter addressAdapter;
	List<Address> addresses = new ArrayList<Address>();

	Address selectedAddress;

	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载地址列表
		loadAddresses();
	}

	private void initViews() {
		headerLayout = (HeaderLayout) findViewById(R.id.header_layout);
		headerLayout.setTitle("设置地址");
		headerLayout.setRightVisibility(View.GONE);
		addressListView = (ListView) findViewById(R.id.lv_address);
		addAddressButton = (TextView) findViewById(R.id.tv_add_address);
		orderingButton = (TextView) findViewById(R.id.tv_ordering);
	}

	private void bindListeners() {
		headerLayout.setOnHeaderClickListener(this);
		addAddressButton.setOnClickListener(this);
		orderingButton.setOnClickListener(this);
		addressListView.setOnItemClickListener(new AddressItemClickListener(
				SelectAddressActivity.this));
	}

	// 加载地址列表
	private void loadAddresses() {
		// Emptied before the request so entries from an earlier load are not kept.
		addresses.clear();
		RequestParams params = new RequestParams();
		String url = "http://www.shop.example:8003/oauth/Address/List";

		HttpUtils.get(this, url, params,
				new AddressListHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ordering:
			// If no address has been chosen, selectedAddress is still its default null, and the
			// result carries null under "update".
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("update", selectedAddress);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_add_address:
			goToAddAddress();
			break;
		default:
			break;
		}
	}

	private void goToAddAddress() {
		Intent intent = new Intent(this, AddAddressActivity.class);
		startActivity(intent);
		// Must follow startActivity directly for these custom enter and exit animations to apply.
		overridePendingTransition(R.anim.add_address_in,
				R.anim.select_address_in);
	}

	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	@Override
	public void onHeaderRightClick() {
		
	}
}
