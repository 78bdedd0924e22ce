/*
 * Click listener that forwards any click on its view to OrderDetailActivity.openDeliveryLocation,
 * whichever view was clicked.
 */
package com.beldeto.customer;

import android.view.View;

class OrderDetailButtonListener implements View.OnClickListener
{
    final OrderDetailActivity activity;

    OrderDetailButtonListener(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.openDeliveryLocation();
    }
}
