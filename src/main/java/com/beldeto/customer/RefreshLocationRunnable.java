/*
 * Runnable that asks the activity owning its RefreshLocationTask to request the courier location
 * again.
 */
package com.beldeto.customer;

class RefreshLocationRunnable implements Runnable {

    final RefreshLocationTask task;

    RefreshLocationRunnable(RefreshLocationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.getDeliveryLocation();
    }
}
