/*
 * Displays one order passed in as the serializable "order" extra: contact details, money amounts,
 * products and times, plus a pay button or a delivery-location button depending on status.
 * onCreate must read the order before initViews, because the views and product adapter are filled
 * from it. The "backvip" integer preference changes how the screen is left: when it is 1, back and
 * both header buttons finish, open HomeActivity and reset it to 0. Otherwise back and the left
 * button just finish, and the right button finishes every registered activity.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldeto.adapter.ProductListAdapter;
import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Order;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;

import java.text.DecimalFormat;

/**
 * 订单详情
 * 
 */
public class OrderDetailActivity extends BaseActivity implements
		HeaderLayout.HeaderClickListener {
	private HeaderLayout headerLayout;

	private TextView orderIdView;
	private TextView nameView;
	private TextView phoneView;
	private TextView addressView;
	private TextView discountView;
	private TextView sumView;
	private TextView positionView;
	private TextView payView;

	private TextView timeView;
	private TextView dispatchingView;

	private ListView productsList;

	private ProductListAdapter productAdapter;
	LoadingDialog loadingDialog;

	Order order; // 订单
	int statusId;
	/**
	 * Always prints two decimals and at least one integer digit, for example 12.5 becomes "12.50"
	 * and 0 becomes "0.00".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("#####0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		ExitApplication.getInstance().addRegisteredActivity(this);// 申请关闭
		ExitApplication.getInstance().addUserActivity(this);
		ExitApplication.getInstance().addExitActivity(this);
		// Must come before initViews, which dereferences order throughout.
		loadOrder();
		initViews();
		initListeners();
	}

	private void initViews() {
		headerLayout = (HeaderLayout) findViewById(R.id.header_layout);
		headerLayout.setTitle("订单详情");
		headerLayout.setOnHeaderClickListener(this);

		orderIdView = (TextView) findViewById(R.id.tv_order_id);
		nameView = (TextView) findViewById(R.id.tv_name);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		addressView = (TextView) findViewById(R.id.tv_address);
		discountView = (TextView) findViewById(R.id.tv_discount);
		sumView = (TextView) findViewById(R.id.tv_sum);

		positionView = (TextView) findViewById(R.id.tv_order_position);
		productsList = (ListView) findViewById(R.id.lv_products);

		timeView = (TextView) findViewById(R.id.tv_order_time);
		dispatchingView = (TextView) findViewById(R.id.tv_dispatching_time);

		payView = (TextView) findViewById(R.id.tv_pay);

		productAdapter = new ProductListAdapter(this,
				order.getOrderDetailList(), order.getOrderId(),
				order.getStatusId());

		productsList.setAdapter(productAdapter);
		// Concatenating with "" turns the id into text whatever its type.
		orderIdView.setText("" + order.getOrderId());
		nameView.setText(order.getLinkPerson());
		phoneView.setText(order.getPhone());
		addressView.setText(order.getAddress());

		discountView.setText("优惠金额：￥" + moneyFormat.format(order.getDiscount()));
		sumView.setText("实付金额：￥" + moneyFormat.format(order.getTotal()));

		dispatchingView.setText(order.getDispatchingDate() + " "
				+ order.getDispatchingExpectTime());

		// Status 100 or 101 shows only the pay button; otherwise the delivery-position button
		// shows only when the status text is "配送中", and every other case hides both.
		if (order.getStatusId() == 100 || order.getStatusId() == 101) { // 支付
			positionView.setVisibility(View.GONE);
			payView.setVisibility(View.VISIBLE);
		} else {
			// The literal comes first, so a null status falls through to the else branch instead
			// of throwing.
			if ("配送中".equals(order.getStatus())) { // 配送中可查看配送位置
				positionView.setVisibility(View.VISIBLE);
				payView.setVisibility(View.GONE);
			} else { // 其它状态不显示按钮
				positionView.setVisibility(View.GONE);
				payView.setVisibility(View.GONE);
			}
		}

		// The date and time are taken by position and need at least 16 characters, for example
		// yyyy-MM-ddTHH:mm:ss becomes yyyy/MM/dd HH:mm. Shorter strings throw
		// StringIndexOutOfBoundsException.
		String orderTime = order.getOrderTime();
		String date = orderTime.substring(0, 10);
		String time = orderTime.substring(11, 16);

		// Replaces every hyphen in the date, not just the first.
		date = date.replace("-", "/");

		timeView.setText(date + " " + time); // 下单时间
	}

	private void initListeners() {
		// Both buttons get listener objects that hold this activity.
		positionView.setOnClickListener(new OrderDetailButtonListener(this));
		payView.setOnClickListener(new PayStatusClickListener(this));
	}

	private void loadOrder() {
		order = (Order) getIntent().getSerializableExtra("order");
	}

	/**
	 * Package-visible so listener classes in this package can call it; the order id is sent as
	 * "order_id".
	 */
	final void openDeliveryLocation() {
		Intent intent = new Intent(this, DeliveryLocationActivity.class);
		intent.putExtra("order_id", order.getOrderId());
		startActivity(intent);
	}

	@Override
	public void onHeaderLeftClick() {
		// The flag is read fresh on each click.
		if (PrefsUtils.getInt(OrderDetailActivity.this, "backvip") == 1) {
			finish();
			openHome();
			// Resetting it after opening home makes later exits from this screen just finish.
			PrefsUtils.putInt(OrderDetailActivity.this, "backvip", 0);
		} else {
			finish();
		}
	}

	@Override
	public void onHeaderRightClick() {
		if (PrefsUtils.getInt(OrderDetailActivity.this, "backvip") == 1) {
			finish();
			openHome();
			PrefsUtils.putInt(OrderDetailActivity.this, "backvip", 0);
		} else {
			// Without the flag, the right button closes all registered activities instead of only
			// this one.
			ExitApplication.getInstance().finishRegisteredActivities();
		}
	}

	@Override
	public void onBackPressed() {
		// Same rule as the left header button, applied to the system back key.
		if (PrefsUtils.getInt(OrderDetailActivity.this, "backvip") == 1) {
			finish();
			openHome();
			PrefsUtils.putInt(OrderDetailActivity.this, "backvip", 0);
		} else {
			finish();
		}
	}

	private void openHome() {
		startActivity(new Intent(this, HomeActivity.class));
	}
}
