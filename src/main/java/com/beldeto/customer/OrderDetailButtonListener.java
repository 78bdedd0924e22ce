package com.beldeto.customer;

import android.view.View;

class OrderDetailButtonListener implements View.OnClickListener
{
    final OrderDetailActivity activity;

    OrderDetailButtonListener(OrderDetailActivity paramOrderDetailActivity)
    {
        this.activity=paramOrderDetailActivity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.openDeliveryLocation();
    }
}
