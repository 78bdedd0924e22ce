/*
 * Minus button for a ProductAdapter row. It lowers the shown count by one unless it is zero,
 * stores the count on the product, saves it through updateProductZcById and broadcasts getTotal
 * under com.beldeto.customer.zc.
 */
package com.beldeto.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldeto.entity.ProductData;

class ProductDecreaseListener implements View.OnClickListener
{
	final ProductAdapter adapter;

	final ProductAdapter.ProductViewHolder holder;

	final ProductData product;

	ProductDecreaseListener(ProductAdapter productadapter, ProductAdapter.ProductViewHolder productviewholder, ProductData productdata)
	{
		adapter = productadapter;
		holder = productviewholder;
		product = productdata;
	}

	@Override
	public void onClick(View view)
	{
		int i = Integer.parseInt(holder.countEdit.getText().toString());
		// The count never goes below zero: at 0 the toast is shown and 0 is saved and broadcast
		// again.
		if (i == 0)
			Toast.makeText(adapter.context, "目前数量为零", Toast.LENGTH_SHORT).show();
		else
		{
			i--;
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
