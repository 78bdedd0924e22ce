/*
 * On click, submits the password change only when the activity's validateInput accepts the form;
 * otherwise nothing is sent.
 */
package com.beldeto.customer;

import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
    final ChangePwdActivity activity;

    ChangePwdClickListener(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.validateInput()) {
            this.activity.submitChange();
        }
    }
}
