/*
 * Raises the number typed in an EditText by one, refusing to go above a stock limit that arrives
 * as a string.
 */
package com.beldeto.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class IncrementCountListener implements View.OnClickListener {
    final EditText editText;
    final String maxStock;
    final ProductCountAdapter cart;

    IncrementCountListener(ProductCountAdapter productCountAdapter, EditText editText, String maxStock) {
        this.cart = productCountAdapter;
        this.editText = editText;
        this.maxStock = maxStock;
    }

    @Override
    public void onClick(View view) {
        int i = this.cart.hasText(this.editText) ? Integer.parseInt(this.editText.getText().toString()) : 0;
        // maxStock is parsed on every click and a non-numeric value throws NumberFormatException;
        // example: with "5", a field holding 5 shows the out-of-stock toast while 4 becomes 5, and
        // an empty field counts as 0.
        if (i >= Integer.parseInt(this.maxStock)) {
            Toast.makeText(this.cart.context, "库存量不足", Toast.LENGTH_SHORT).show();
        } else {
            i++;
            this.editText.setText(i + "");
            this.editText.setSelection(this.editText.getText().toString().length());
        }
    }
}
