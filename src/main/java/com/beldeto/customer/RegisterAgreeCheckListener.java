package com.beldeto.customer;

import android.widget.CompoundButton;

/**
 *  同意
 * */
class RegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final RegisterActivity activity;
	
	RegisterAgreeCheckListener(RegisterActivity paramRegisterActivity) {
		this.activity=paramRegisterActivity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
		this.activity.agreed=isChecked;
    }
}
