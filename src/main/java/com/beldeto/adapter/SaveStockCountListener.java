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

    SaveStockCountListener(ProductCountAdapter productCountAdapter, EditText paramEditText1, String paramString, ProductData productData, EditText paramEditText2, Dialog paramDialog) {
        this.cart = productCountAdapter;
        this.editText = paramEditText1;
        this.maxStock = paramString;
        this.product = productData;
        this.countView = paramEditText2;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramAnonymousView) {
        if (this.cart.hasText(this.editText)) {
            int i = Integer.parseInt(this.editText.getText().toString());
            if (i > Integer.parseInt(this.maxStock)) {
                Toast.makeText(this.cart.context, "库存不足", Toast.LENGTH_SHORT).show();
            } else {
                this.product.setCount(i);
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("count", Integer.valueOf(this.product.getCount()));
                this.cart.db.update(localContentValues, this.product.getProductId());
                Intent localIntent = new Intent();
                localIntent.setAction("com.beldeto.customer");
                localIntent.putExtra("amount", this.cart.getTotal());
                this.cart.context.sendBroadcast(localIntent);
                this.countView.setText(i + "");

                this.dialog.dismiss();
            }
        } else {
            Toast.makeText(this.cart.context, "编辑框为空", Toast.LENGTH_SHORT).show();
        }
    }
}
