/*
 * Shows a portrait guide layout with no title bar and hands clicks on its linear_guide_diancan
 * layout to a ProductGuideCloseListener built with this activity.
 */
package com.beldeto.customer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

public class ProductGuideActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_product_guide);
		guideButton = (LinearLayout) findViewById(R.id.linear_guide_diancan);
		guideButton.setOnClickListener(new ProductGuideCloseListener(this));
	}
	
	private LinearLayout guideButton;

}
