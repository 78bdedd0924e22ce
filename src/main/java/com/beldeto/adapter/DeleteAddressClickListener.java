package com.beldeto.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.beldeto.customer.DeleteAddressActivity;
import com.beldeto.entity.Address;

class DeleteAddressClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final Address address;

    DeleteAddressClickListener(AddressListAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View paramAnonymousView) {
        Log.e("addressId", this.address.getAddressId() + "");
        Log.e("getDetailAddress", this.address.getDetailAddress() + "");
        Intent localIntent = new Intent(this.adapter.context, DeleteAddressActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("address", this.address);
        localIntent.putExtras(localBundle);
        this.adapter.context.startActivity(localIntent);
    }
}
