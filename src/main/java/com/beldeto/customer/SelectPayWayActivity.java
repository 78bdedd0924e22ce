/*
 * Lets the user choose how to pay for a single order, taken from the "order" intent extra. The
 * WeChat, Alipay and cancel click listeners each receive this activity. requestPayment sends a GET
 * carrying the order id and passes the reply to a WxPayHandler that also receives the activity.
 * The WeChat API object is registered in onCreate before the views and listeners are set up.
 */
package com.beldeto.customer;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Order;
import com.beldeto.entity.WxPayPackage;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SelectPayWayActivity extends BaseActivity implements HeaderLayout.HeaderClickListener{
	private HeaderLayout headerLayout;
	private ImageView cancelIcon;
	private TextView wxPayButton, aliPayButton;
	
	/**
	 * Created during construction with a null app id; registerApp in onCreate supplies the id.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	Order order;
	WxPayPackage wxPayPackage;
	private static final String TAG = "SelectPayWayActivity";
	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_payway);
		ExitApplication.getInstance().addRegisteredActivity(this);
		ExitApplication.getInstance().addUserActivity(this);
		wxApi.registerApp("YOUR_WX_APP_ID");
		// Runs before the listeners are bound, so order is already set by the time any click can
		// be handled.
		loadOrder();
		initViews();
		bindListeners();
	}
	
	private void initViews(){
		headerLayout = (HeaderLayout)findViewById(R.id.header_layout);
		headerLayout.setTitle("请选择支付方式");
		headerLayout.setOnHeaderClickListener(this);
		wxPayButton = (TextView)findViewById(R.id.tv_wx_pay);
		aliPayButton = (TextView)findViewById(R.id.tv_ali_pay);
		cancelIcon = (ImageView)findViewById(R.id.iv_cancel);
	}
	
	private void bindListeners(){
		wxPayButton.setOnClickListener(new WxPayClickListener(SelectPayWayActivity.this));
		cancelIcon.setOnClickListener(new FinishClickListener(SelectPayWayActivity.this));
		aliPayButton.setOnClickListener(new AlipayClickListener(SelectPayWayActivity.this));
	}
	
	
	private void loadOrder(){
		order = (Order)getIntent().getSerializableExtra("order");
	}
	
	final void requestPayment(){
		//wxPay
		Log.d("ord", "/Weixin?orderId="+order.getOrderId());
		HttpUtils.get(this, "http://www.shop.example:8003/Weixin?orderId="+order.getOrderId(), new RequestParams(), new WxPayHandler(this));
	}
	

	@Override
	public void onHeaderLeftClick() {
		// The left button closes only this screen.
		finish();
	}

	@Override
	public void onHeaderRightClick() {
		// Finishes the registered-activities group, which onCreate added this activity to, so this
		// screen is part of that group.
		ExitApplication.getInstance().finishRegisteredActivities();
	}
}
