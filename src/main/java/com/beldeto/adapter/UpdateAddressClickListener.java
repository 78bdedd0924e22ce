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

    UpdateAddressClickListener(AddressListAdapter paramAddressListAdapter, Address paramAddress) {
        this.adapter = paramAddressListAdapter;
        this.address = paramAddress;
    }

    @Override
    public void onClick(View paramAnonymousView) {
        Log.e("addressId", this.address.getAddressId() + "");
        Log.e("getDetailAddress", this.address.getDetailAddress() + "");
        Intent localIntent = new Intent(this.adapter.context, UpDateAddressActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("address", this.address);
        localIntent.putExtras(localBundle);
        this.adapter.context.startActivity(localIntent);
    }
}
