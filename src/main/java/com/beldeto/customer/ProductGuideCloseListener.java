/*
 * Click listener that closes ProductGuideActivity by finishing it, whichever view was clicked.
 */
package com.beldeto.customer;

import android.view.View;

class ProductGuideCloseListener implements View.OnClickListener {

	final ProductGuideActivity activity;

	ProductGuideCloseListener(ProductGuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
