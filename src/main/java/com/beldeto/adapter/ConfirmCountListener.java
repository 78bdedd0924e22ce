/*
 * Click handler that opens the count dialog for one cart row: it hands
 * ProductCountAdapter.showCountDialog the row's current count text, its remaining-stock view, the
 * ProductData and the count EditText, so the dialog reads and writes that same row.
 */
package com.beldeto.adapter;

import android.view.View;

import com.beldeto.entity.ProductData;

class ConfirmCountListener
        implements View.OnClickListener {
    final ProductCountAdapter cart;
    final ProductCountAdapter.ProductCountViewHolder holder;
    final ProductData product;

    ConfirmCountListener(ProductCountAdapter productCountAdapter, ProductCountAdapter.ProductCountViewHolder productCountViewHolder, ProductData productData) {
        this.cart = productCountAdapter;
        this.holder = productCountViewHolder;
        this.product = productData;
    }

    @Override
    public void onClick(View view) {
        cart.showCountDialog(this.holder.countEdit.getText().toString(), this.holder.remainingText, this.product, this.holder.countEdit);
    }
}
