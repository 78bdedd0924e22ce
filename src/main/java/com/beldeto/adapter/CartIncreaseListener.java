/*
 * Handles the plus button on an XwcProductAdapter row. It raises the shown count by one while it
 * is below the stock figure, stores the count on the product, saves it through
 * updateProductXwcById and broadcasts the adapter's total price under com.beldeto.customer.xwc.
 */
package com.beldeto.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldeto.entity.ProductData;

class CartIncreaseListener implements View.OnClickListener
{
	final XwcProductAdapter adapter;

	final String stock;

	final XwcProductAdapter.ViewHolder holder;

	final ProductData product;

	CartIncreaseListener(XwcProductAdapter adapter, XwcProductAdapter.ViewHolder holder, String stock, ProductData product)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.stock = stock;
		this.product = product;
	}

	@Override
	public void onClick(View view)
	{
		int i = Integer.parseInt(holder.countInput.getText().toString());
		// The stock string is parsed on every click. With stock "3" and a shown count of 3 the
		// count is not raised, yet it is still saved and broadcast.
		if (i >= Integer.parseInt(stock))
			Toast.makeText(adapter.context, "库存量不足", Toast.LENGTH_SHORT).show();
		else
		{
			i++;
			holder.countInput.setText(i + "");
		}
		product.setCount(i);
		ContentValues values = new ContentValues();
		values.put("count", Integer.valueOf(product.getCount()));
		adapter.dbHelper.updateProductXwcById(values, product.getProductId());
		Intent intent = new Intent();
		intent.setAction("com.beldeto.customer.xwc");
		intent.putExtra("amount", adapter.getTotalPrice());
		adapter.context.sendBroadcast(intent);
	}
}
