/*
 * Click handler for the comment icon in a product row; it passes the product's id to
 * ProductListAdapter.checkCommented, which asks the server whether it was already commented.
 */
package com.beldeto.adapter;

import android.view.View;

import com.beldeto.entity.Product;

class CommentClickListener
        implements View.OnClickListener {
    final ProductListAdapter adapter;
    final Product product;

    CommentClickListener(ProductListAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        this.adapter.checkCommented(this.product.getProductId());
    }
}
