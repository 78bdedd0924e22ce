/*
 * Parses the row's count and raises it by one only while it is below the stock string captured
 * when the row was bound; otherwise it shows a toast. In both cases it stores the count on the
 * product, saves it through the adapter's db and broadcasts getTotal as the amount extra.
 */
package com.beldeto.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldeto.entity.ProductData;

/**
 * Increase button for a ProductCountAdapter row; it saves through update and sends the
 * plain "com.beldeto.customer" broadcast.
 */
class ProductCountIncreaseListener implements View.OnClickListener
{
	final ProductCountAdapter adapter;

	final ProductCountAdapter.ProductCountViewHolder holder;

	final ProductData product;

	final String stock;

	ProductCountIncreaseListener(ProductCountAdapter productcountadapter, ProductCountAdapter.ProductCountViewHolder productcountviewholder, String s,
		ProductData productdata)
	{
		adapter = productcountadapter;
		holder = productcountviewholder;
		stock = s;
		product = productdata;
	}

	@Override
	public void onClick(View view)
	{
		// A count field that is empty or holds something other than a whole number makes parseInt
		// throw NumberFormatException.
		int i = Integer.parseInt(holder.countEdit.getText().toString());
		if (i >= Integer.parseInt(stock))
			Toast.makeText(adapter.context, "库存量不足", Toast.LENGTH_SHORT).show();
		else
		{
			i++;
			holder.countEdit.setText(i + "");
		}
		product.setCount(i);
		ContentValues values = new ContentValues();
		values.put("count", Integer.valueOf(product.getCount()));
		adapter.db.update(values, product.getProductId());
		Intent intent = new Intent();
		intent.setAction("com.beldeto.customer");
		// The product's count is set before getTotal runs, so the broadcast total already includes
		// this click.
		intent.putExtra("amount", adapter.getTotal());
		adapter.context.sendBroadcast(intent);
	}
}
