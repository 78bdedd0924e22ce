/*
 * Lists the user's delivery addresses and offers a button that opens the add-address screen. Each
 * onResume clears the current list and asks the server again through EditAddressResponseHandler.
 * Addresses created on the other screen therefore appear when the user comes back. The addresses
 * list and adapter are package-visible and are not filled in this class.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.adapter.AddressListAdapter;
import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Address;
import com.beldeto.manager.NetUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.HeaderLayout.HeaderClickListener;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseActivity implements
		OnClickListener, HeaderClickListener {
	private HeaderLayout headerLayout;
	ListView addressList;
	LoadingDialog loadingDialog;
	AddressListAdapter adapter;
	private TextView addAddressView;
	private int indexPage = 1;
	// 地址的List
	List<Address> addresses = new ArrayList<Address>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		ExitApplication.getInstance().addRegisteredActivity(this);
		initViews();
		initListeners();
	}

	private void initViews() {
		addressList = (ListView) this.findViewById(R.id.lv_edit_address);
		headerLayout = (HeaderLayout) this
				.findViewById(R.id.header_edit_address);
		headerLayout.setTitle("收货地址");
		headerLayout.setRightVisibility(View.VISIBLE);
		headerLayout.setOnHeaderClickListener(this);
		addAddressView = (TextView) this.findViewById(R.id.tv_edit_address_add);
	}

	private void initListeners() {
		addAddressView.setOnClickListener(this);
	}

	/**
	 * With no network a toast is shown and no request is sent, so after onResume the list stays
	 * empty.
	 */
	private void httpLoadEditAddressData() {
		if (!NetUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}

		String url = "http://www.shop.example:8003/oauth/Address/List";
		RequestParams params = new RequestParams();
		HttpUtils.get(this, url, params, new EditAddressResponseHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing before the reload keeps old entries from being shown twice once new results
		// arrive; the adapter is only notified when there was something to clear.
		if (addresses.size() > 0) {
			addresses.clear();
			adapter.notifyDataSetChanged();
		}
		httpLoadEditAddressData();

	}

	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	/**
	 * Both header buttons simply close this screen.
	 */
	@Override
	public void onHeaderRightClick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_address_add:
			openAddAddress();
			break;
		default:
			break;
		}
	}

	private void openAddAddress() {
		Intent intent = new Intent(this, AddAddressActivity.class);
		// The "className" extra with value "edit" tells the add-address screen which caller opened
		// it.
		intent.putExtra("className", "edit");
		startActivity(intent);
	}

}
