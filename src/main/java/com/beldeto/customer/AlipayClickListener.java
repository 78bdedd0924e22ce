/*
 * Starts payment through OrderService for the current order of SelectPayWayActivity, passing the
 * order's id and total, both converted to strings.
 */
package com.beldeto.customer;

import android.view.View;

import com.beldeto.customer.payment.OrderService;

class AlipayClickListener implements android.view.View.OnClickListener {

    final SelectPayWayActivity activity;

    AlipayClickListener(SelectPayWayActivity selectpaywayactivity) {
        activity = selectpaywayactivity;
    }

    @Override
    public void onClick(View view) {
        String total = String.valueOf(activity.order.getTotal());
        new OrderService(activity).pay(String.valueOf(activity.order.getOrderId()), total);
    }
}
