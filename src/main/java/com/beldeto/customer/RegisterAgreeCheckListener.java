/*
 * Copies the agreement check box into RegisterActivity.agreed, so after each change the field
 * holds the box's latest checked state.
 */
package com.beldeto.customer;

import android.widget.CompoundButton;

/**
 *  同意
 * */
class RegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final RegisterActivity activity;
	
	RegisterAgreeCheckListener(RegisterActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
		this.activity.agreed=isChecked;
    }
}
