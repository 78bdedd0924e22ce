/*
 * Lowers a cart row's count by one, stores the result on the ProductData and through the adapter's
 * db, then broadcasts the value of the adapter's getTotal on the app's custom action so receivers
 * can refresh the shown amount.
 */
package com.beldeto.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldeto.entity.ProductData;

class DecreaseCountListener implements View.OnClickListener {
    final ProductCountAdapter cart;
    final ProductCountAdapter.ProductCountViewHolder holder;
    final ProductData product;

    DecreaseCountListener(ProductCountAdapter productCountAdapter, ProductCountAdapter.ProductCountViewHolder productCountViewHolder, ProductData productData)
    {
        this.cart = productCountAdapter;
        this.holder = productCountViewHolder;
        this.product = productData;
    }

    @Override
    public void onClick(View view)
    {
        // Integer.parseInt throws NumberFormatException if the field is empty or not numeric; this
        // listener does no hasText check first.
        int i = Integer.parseInt(this.holder.countEdit.getText().toString());
        // At zero nothing is lowered and only a toast is shown, but the steps below still run with
        // 0.
        if (i == 0)
        {
            Toast.makeText(this.cart.context, "目前数量为零", Toast.LENGTH_SHORT).show();
        }
        else
        {
            i--;
            this.holder.countEdit.setText(i + "");
        }
        // Example: text "3" becomes "2"; 2 is set on the product and written under "count", then
        // getTotal's value is sent under "amount".
        this.product.setCount(i);
        ContentValues values = new ContentValues();
        values.put("count", Integer.valueOf(this.product.getCount()));
        this.cart.db.update(values, this.product.getProductId());
        Intent intent = new Intent();
        intent.setAction("com.beldeto.customer");
        intent.putExtra("amount", this.cart.getTotal());
        this.cart.context.sendBroadcast(intent);
    }
}
