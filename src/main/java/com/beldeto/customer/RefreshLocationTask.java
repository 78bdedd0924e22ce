/*
 * TimerTask that refreshes the courier location. Timer runs its tasks on a background thread, so
 * run posts the work to the UI thread through RefreshLocationRunnable.
 */
package com.beldeto.customer;

import java.util.TimerTask;

class RefreshLocationTask extends TimerTask {

    final DeliveryLocationActivity activity;

    RefreshLocationTask(DeliveryLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new RefreshLocationRunnable(this));
    }
}
