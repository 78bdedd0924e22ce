/*
 * Closes SelectPayWayActivity when the attached view is clicked and does nothing else.
 */
package com.beldeto.customer;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

    final SelectPayWayActivity activity;

    FinishClickListener(SelectPayWayActivity selectpaywayactivity) {
        activity = selectpaywayactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
