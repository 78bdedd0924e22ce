/*
 * Marks the tapped row as the chosen address in SelectAddressActivity, keeping the activity's
 * selectedAddress and the adapter's highlighted position in step.
 */
package com.beldeto.customer;

import android.view.View;
import android.widget.AdapterView;

import com.beldeto.entity.Address;

class AddressItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SelectAddressActivity activity;

    AddressItemClickListener(SelectAddressActivity selectaddressactivity) {
        activity = selectaddressactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Ignores taps while the list is empty, so get(position) never runs on an empty list.
        if (activity.addresses.size() > 0) {
            activity.selectedAddress = activity.addresses.get(position);
            activity.addressAdapter.setSelectedPosition(position);
            activity.addressAdapter.notifyDataSetChanged();
        }
    }
}
