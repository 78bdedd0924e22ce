/*
 * Shows the user agreement in a WebView. A loading dialog opens while the screen is built. The
 * policy page is then requested only when the network is up, with a RegisterAgreeWebViewClient
 * that receives this activity.
 */
package com.beldeto.customer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.beldeto.manager.ValidationUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;

public class RegisterAgreeActivity extends BaseActivity implements HeaderLayout.HeaderClickListener {
	private HeaderLayout headerLayout;
	WebView webView;
	LoadingDialog loadingDialog;
	private static final String POLICY_URL = "http://www.shop.example/html/policy.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registeragree);
		initViews();
	}
	
	
	private void initViews(){
		headerLayout = (HeaderLayout)findViewById(R.id.header_registeragree);
		webView = (WebView)findViewById(R.id.web_registeragree);
		headerLayout.setOnHeaderClickListener(this);
		headerLayout.setTitle("用户注册协议");
		headerLayout.setRightVisibility(View.GONE);
		headerLayout.setLeftVisibility(View.GONE);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show("正在加载");
		loadPolicy();
	}
	
	private void loadPolicy(){
		// With no network, only a toast is shown and no page is requested.
		if (!ValidationUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}else{
			webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
			// Alpha runs from 0 to 255, so 2 leaves the background almost fully transparent.
			webView.getBackground().setAlpha(2); 
			webView.loadUrl(POLICY_URL);
			webView.setWebViewClient(new RegisterAgreeWebViewClient(this));
		}
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null){
			// Any exception from destroy is swallowed, so the rest of teardown is unaffected.
			try {
				webView.destroy();
			} catch (Exception e) {
				
			}
		}
	}


	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	@Override
	public void onHeaderRightClick() {
		
	}
	
	 
}
