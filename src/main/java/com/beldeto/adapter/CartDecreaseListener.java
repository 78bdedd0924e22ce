/*
 * Handles the minus button on an XwcProductAdapter row. It lowers the shown count by one unless it
 * is already zero, stores the count on the product, saves it through updateProductXwcById and
 * broadcasts the adapter's new total price under the com.beldeto.customer.xwc action.
 */
package com.beldeto.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldeto.entity.ProductData;

class CartDecreaseListener implements View.OnClickListener
{
	final XwcProductAdapter adapter;

	final XwcProductAdapter.ViewHolder holder;

	final ProductData product;

	CartDecreaseListener(XwcProductAdapter adapter, XwcProductAdapter.ViewHolder holder, ProductData product)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.product = product;
	}

	@Override
	public void onClick(View view)
	{
		int i = Integer.parseInt(holder.countInput.getText().toString());
		// At zero only the toast is shown and the count stays 0, but the save and the broadcast
		// below still run.
		if (i == 0)
			Toast.makeText(adapter.context, "目前数量为零", Toast.LENGTH_SHORT).show();
		else
		{
			i--;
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
