/*
 * Handles a pick in the building list of the add-address form by showing the picked row's name in
 * the building field and storing its id as the station id.
 */
package com.beldeto.customer;

import com.beldeto.views.SelectAddressPop;

class AddAreaListener implements SelectAddressPop.AddressSelectListener {
    final AddAddressActivity activity;

    AddAreaListener(AddAddressActivity addaddressActivity) {
        activity = addaddressActivity;
    }

    @Override
    public void onItemSelected(SelectAddressPop.AddressSelectAdapter addressselectadapter, int i) {
        activity.buildingView.setText(addressselectadapter.getItem(i).get("name"));
        // Integer.parseInt throws NumberFormatException if the row's id entry is absent or not a
        // whole number.
        activity.stationId = Integer.parseInt(addressselectadapter.getItem(i).get("id"));
    }
}
