/*
 * Opens UpDateAddressActivity for the tapped row's Address, carrying the whole entity as a
 * Serializable under "address", the same key DeleteAddressClickListener uses. The address id and
 * detail text are logged at error level first.
 */
package com.beldeto.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.beldeto.customer.UpDateAddressActivity;
import com.beldeto.entity.Address;

class UpdateAddressClickListener
        implements View.OnClickListener {
    final AddressListAdapter adapter;
    final Address address;

    UpdateAddressClickListener(AddressListAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        Log.e("addressId", this.address.getAddressId() + "");
        Log.e("getDetailAddress", this.address.getDetailAddress() + "");
        Intent intent = new Intent(this.adapter.context, UpDateAddressActivity.class);
        Bundle bundle = new Bundle();
        // Address must implement Serializable, and the update screen must read the same "address"
        // key.
        bundle.putSerializable("address", this.address);
        intent.putExtras(bundle);
        this.adapter.context.startActivity(intent);
    }
}
