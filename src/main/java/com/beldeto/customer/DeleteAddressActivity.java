/*
 * Shows one address passed as the serializable "address" extra and deletes it when the confirm
 * view is tapped. The delete request posts the address id as the deleteId query value with empty
 * form parameters. The response goes to DeleteAddressResponseHandler, which receives this
 * activity.
 */
package com.beldeto.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Address;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.loopj.android.http.RequestParams;

public class DeleteAddressActivity extends BaseActivity implements View.OnClickListener, HeaderLayout.HeaderClickListener {

	private HeaderLayout header;
	private TextView nameView;
	private TextView phoneView;
	private TextView cityView;
	private TextView districtView;
	private TextView buildingView;
	private TextView detailView;
	private TextView deleteView;
	private Address address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_address);
		ExitApplication.getInstance().addRegisteredActivity(this);
		initViews();
	}

	private void initViews() {
		header = (HeaderLayout) findViewById(R.id.header_delete_address);
		header.setTitle("删除地址");
		// The right header action is made visible here; onHeaderRightClick then finishes the
		// registered activities.
		header.setRightVisibility(View.VISIBLE);
		
		nameView = (TextView) findViewById(R.id.tv_delete_name);
		phoneView = (TextView) findViewById(R.id.tv_delete_phone);
		cityView = (TextView) findViewById(R.id.tv_delete_city);
		districtView = (TextView) findViewById(R.id.tv_delete_district);
		buildingView = (TextView) findViewById(R.id.tv_delete_building);
		detailView = (TextView) findViewById(R.id.tv_delete_detailAddress);
		deleteView = (TextView) findViewById(R.id.tv_delete_sure);

		deleteView.setOnClickListener(this);
		header.setOnHeaderClickListener(this);
		// Requires the "address" extra: getExtras() returns null when the intent has no extras,
		// and the following setText calls need a non-null Address.
		address = (Address) getIntent().getExtras().getSerializable("address");
		//相应的显示选择的内容
		nameView.setText(address.getLinkPerson());
		phoneView.setText(address.getPhone());
		cityView.setText(address.getCity());
		districtView.setText(address.getDistrict());
		buildingView.setText(address.getBuilding());
		detailView.setText(address.getDetailAddress()); 
		
	}

	@Override
	public void onHeaderLeftClick() {
		finish();
	}
	@Override
	public void onHeaderRightClick() {
		ExitApplication.getInstance().finishRegisteredActivities();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete_sure:
			deleteAddress();
			break;

		default:
			break;
		}
	}

	private void deleteAddress() {		
		// Uses the address read in initViews, so the id deleted is always the one on screen.
		HttpUtils.post(DeleteAddressActivity.this, "http://www.shop.example:8003/oauth/Address" + "?deleteId=" + address.getAddressId(), new RequestParams(), new DeleteAddressResponseHandler(DeleteAddressActivity.this));
	}

}
