package com.beldeto.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldeto.views.HeaderLayout;
import com.beldeto.views.HeaderLayout.HeaderClickListener;

/**
 * WeChat binding screen: shows the server's tip (extra "tip"). Binding itself goes through
 * WeChat sign-in, which this build does not include.
 */
public class WXBindActivity extends BaseActivity implements HeaderClickListener {
	private HeaderLayout headerLayout;
	private TextView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxbind);
		initViews();
	}

	private void initViews() {
		headerLayout = (HeaderLayout) findViewById(R.id.header_layout);
		headerLayout.setTitle("绑定微信");
		// The right header button is hidden, so onHeaderRightClick has nothing to do.
		headerLayout.setRightVisibility(View.GONE);
		headerLayout.setOnHeaderClickListener(this);
		tipView = (TextView) findViewById(R.id.tv_tip);
		// A missing "tip" extra gives null, which the TextView shows as empty.
		tipView.setText(getIntent().getStringExtra("tip"));
	}

	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	@Override
	public void onHeaderRightClick() {

	}
}
