/*
 * Shows the outcome of a payment whose details arrive as Intent extras, and lets the user look up
 * the order or go home. onCreate registers this activity with ExitApplication, then finds the
 * views, wires the clicks and reads the extras, in that order, because loadIntentData writes into
 * statusText and may hide viewOrderButton. A "weixin" type is judged by the errorCode extra; any
 * other type is judged by the status extra. Going home, from the back key or the back image,
 * finishes the registered activities before starting HomeActivity.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Order;
import com.beldeto.utils.HttpUtils;
import com.loopj.android.http.RequestParams;

public class PayCallBackActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView statusText;
	private ImageView viewOrderButton; //查看订单
	private ImageView backButton;
	private String orderId;
	private String status;
	Order order;
	private String payType;
	private String errorCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paycallback);
		ExitApplication.getInstance().addRegisteredActivity(this);
		ExitApplication.getInstance().finishUserActivities();
		initViews();
		setListeners();
		loadIntentData();
	}
	
	private void initViews(){
		statusText = (TextView) findViewById(R.id.tv_paysure);
		viewOrderButton = (ImageView) findViewById(R.id.im_chakan);
		backButton = (ImageView) findViewById(R.id.im_fanhui);
	}
	
	private void setListeners(){
		viewOrderButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	private void loadIntentData(){
		orderId = getIntent().getStringExtra("orderId");	
		status = getIntent().getStringExtra("status");
		payType = getIntent().getStringExtra("type");
		errorCode = getIntent().getStringExtra("errorCode");
		// A "type" of "weixin" picks WeChat handling; any other type falls to the status check,
		// which is skipped when no "status" extra came, so the layout's own text stays.
		if(payType.equals("weixin")){
			showWeixinStatus(errorCode);
		}else {
			if (status != null) {
				showAlipayStatus(status);
			}
		}
	}
	
	private void showAlipayStatus(String code){
		// Only the code "9000" shows the confirming text; every other status shows the failure
		// text, with both buttons left visible.
		if(code.equals("9000")){
			statusText.setText("支付结果确认中");
		}else {
			statusText.setText("支付失败,请前往支付");
		}
	}
	
	private void showWeixinStatus(String errorCode){
		// "0" shows the confirming text; "-1999" is the only case that also hides the view-order
		// button; any other code shows the failure text.
		if (errorCode.equals("0")) {
			statusText.setText("支付结果确认中");
		}else if(errorCode.equals("-1999")){
			statusText.setText("提交订单失败，请重试");
			viewOrderButton.setVisibility(View.GONE);
		}else {
			statusText.setText("支付失败，请前往支付");
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_chakan:
			// Uses the orderId read from the extras in loadIntentData, so a click before that
			// would send a null id.
			queryOrder(orderId);
			break;
		case R.id.im_fanhui:
			goHome();		
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The order is fetched by appending its id to the path; the reply goes to a
	 * PayCallbackResponseHandler built with this activity.
	 */
	private void queryOrder(String id){
		HttpUtils.get(this, "http://www.foodshop.example:8003/oauth/Order/" + id,
				new RequestParams(), new PayCallbackResponseHandler(this));
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity; goHome then still clears the
		// registered activities and opens HomeActivity.
		super.onBackPressed();
		goHome();
	}
	
	private void goHome(){
		ExitApplication.getInstance().finishRegisteredActivities();
		startActivity(new Intent(this,HomeActivity.class));
	}
	
}
