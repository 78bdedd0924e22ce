/*
 * Handles a pick in the building list of the update-address form by showing the picked row's name
 * and storing its id as the station id.
 */
package com.beldeto.customer;

import com.beldeto.views.SelectAddressPop;

class UpdateAreaListener implements SelectAddressPop.AddressSelectListener {
   final UpDateAddressActivity activity;

   UpdateAreaListener(UpDateAddressActivity updateaddressActivity) {
      activity = updateaddressActivity;
   }

   @Override
   public void onItemSelected(SelectAddressPop.AddressSelectAdapter addressselectadapter, int i) {
      activity.buildingView.setText(addressselectadapter.getItem(i).get("name"));
      // Integer.parseInt throws NumberFormatException if the row's id entry is missing or not a
      // whole number.
      activity.stationId = Integer.parseInt(addressselectadapter.getItem(i).get("id"));
   }
}
