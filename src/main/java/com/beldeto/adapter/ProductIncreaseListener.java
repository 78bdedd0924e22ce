/*
 * Plus button for a ProductAdapter row. It compares the shown count with the stock text parsed
 * from the row label and raises the count by one if it is lower. The count is then stored on the
 * product, saved through updateProductZcById and broadcast under com.beldeto.customer.zc.
 */
package com.beldeto.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldeto.entity.ProductData;

class ProductIncreaseListener implements View.OnClickListener
{
	final ProductAdapter adapter;

	final ProductAdapter.ProductViewHolder holder;

	final ProductData product;

	final String stock;

	ProductIncreaseListener(ProductAdapter productadapter, ProductAdapter.ProductViewHolder productviewholder, String s, ProductData productdata)
	{
		adapter = productadapter;
		holder = productviewholder;
		stock = s;
		product = productdata;
	}

	@Override
	public void onClick(View view)
	{
		int i = Integer.parseInt(holder.countEdit.getText().toString());
		// A logged-out user's stock is "999", so the count can rise to 999. With a stock of "0",
		// every click shows the toast.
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
		adapter.db.updateProductZcById(values, product.getProductId());
		Intent intent = new Intent();
		intent.setAction("com.beldeto.customer.zc");
		intent.putExtra("amount", adapter.getTotal());
		adapter.context.sendBroadcast(intent);
	}
}
