/*
 * Lowers the number typed in an EditText by one and stops at zero, changing only that field.
 */
package com.beldeto.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class DecrementCountListener implements View.OnClickListener {
    final EditText editText;
    final ProductCountAdapter cart;

    DecrementCountListener(ProductCountAdapter productCountAdapter, EditText editText) {
        this.cart = productCountAdapter;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // When hasText is false the value counts as 0, so an empty field shows the zero toast
        // instead of failing to parse.
        int i = this.cart.hasText(this.editText) ? Integer.parseInt(this.editText.getText().toString()) : 0;
        if (i == 0) {
            Toast.makeText(this.cart.context, "目前数量为零", Toast.LENGTH_SHORT).show();
        } else {
            i--;
            this.editText.setText(i + "");
            // Moving the cursor to the end keeps further typing after the digits; for example "10"
            // becomes "9" with the cursor after the 9.
            this.editText.setSelection(this.editText.getText().toString().length());
        }
    }
}
