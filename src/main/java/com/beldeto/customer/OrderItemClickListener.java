/*
 * Opens OrderDetailActivity for the tapped row of OrderActivity's list, passing the chosen Order
 * as the "order" extra.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldeto.entity.Order;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderActivity activity;

	OrderItemClickListener(OrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position runs one ahead of the orders index, so position 1 opens
		// orders.get(0).
		Order order = activity.orders.get(position - 1);
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("order", order);
		activity.startActivity(intent);
	}

}
