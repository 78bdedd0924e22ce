/*
 * Save action of the count dialog: it checks the typed count against the stock limit, then stores
 * it and updates the row. On success the count goes onto the ProductData and through the adapter's
 * db, the value of getTotal is broadcast on the app's custom action under "amount", the row's
 * count field is updated and the dialog closes. An empty field or a count above the limit shows a
 * toast and leaves the dialog open.
 */
package com.beldeto.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldeto.entity.ProductData;

class SaveStockCountListener implements View.OnClickListener {
    final String maxStock;
    final ProductCountAdapter cart;
    final ProductData product;
    final EditText editText;
    final EditText countView;
    final Dialog dialog;

    SaveStockCountListener(ProductCountAdapter productCountAdapter, EditText editText, String maxStock, ProductData productData, EditText countView, Dialog dialog) {
        this.cart = productCountAdapter;
        this.editText = editText;
        this.maxStock = maxStock;
        this.product = productData;
        this.countView = countView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.cart.hasText(this.editText)) {
            int i = Integer.parseInt(this.editText.getText().toString());
            // Equal to the limit is allowed: with maxStock "5", 5 is saved and 6 is refused.
            if (i > Integer.parseInt(this.maxStock)) {
                Toast.makeText(this.cart.context, "库存不足", Toast.LENGTH_SHORT).show();
            } else {
                // The ProductData is updated before the db write and the broadcast so both use the
                // same count i; the dialog is dismissed last, after the row text has changed.
                this.product.setCount(i);
                ContentValues values = new ContentValues();
                values.put("count", Integer.valueOf(this.product.getCount()));
                this.cart.db.update(values, this.product.getProductId());
                Intent intent = new Intent();
                intent.setAction("com.beldeto.customer");
                intent.putExtra("amount", this.cart.getTotal());
                this.cart.context.sendBroadcast(intent);
                this.countView.setText(i + "");

                this.dialog.dismiss();
            }
        } else {
            Toast.makeText(this.cart.context, "编辑框为空", Toast.LENGTH_SHORT).show();
        }
    }
}
