/*
 * Click handler that calls the courier's number through activity.callPhone, using the phone that
 * DeliveryLocationResponseHandler fills from EmployeePhone.
 */
package com.beldeto.customer;

import android.view.View;

class CallDeliveryClickListener implements View.OnClickListener {

    final DeliveryLocationActivity activity;

    CallDeliveryClickListener(DeliveryLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The phone is read at click time, so it is empty or stale until a location response has
        // been parsed.
        activity.callPhone(activity.phone);
    }
}
