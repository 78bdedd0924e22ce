/*
 * Mirrors the "remember me" checkbox into activity.isRemembered. LoginResponseHandler reads that
 * field to decide whether to store the password.
 */
package com.beldeto.customer;

import android.widget.CompoundButton;

class LoginRememberCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;
	LoginRememberCheckListener(LoginActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isRemembered = isChecked;
    }
}
