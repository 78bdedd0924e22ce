/*
 * Handles a pick in the district list of the add-address form: it shows the district's name and
 * resets the building field to that district's first building, or blocks building choice when the
 * district has none.
 */
package com.beldeto.customer;

import com.beldeto.entity.District;
import com.beldeto.views.SelectAddressPop;

import java.util.List;
import java.util.Map;

class AddDistrictListener implements SelectAddressPop.AddressSelectListener {
    final AddAddressActivity activity;
    final List<Map<String, String>> areas;

    AddDistrictListener(AddAddressActivity addaddressActivity, List<Map<String, String>> list) {
        activity = addaddressActivity;
        areas = list;
    }

    @Override
    public void onItemSelected(SelectAddressPop.AddressSelectAdapter addressselectadapter, int i) {
        // i indexes both areas and activity.districts, so the two lists must hold the same
        // districts in the same order.
        activity.selectedDistrictIndex = i;
        activity.districtView.setText(areas.get(i).get("name"));
        District district = activity.districts.get(i);
        if (district.getBuildings().size() > 0) {
            activity.buildingView.setClickable(true);
            activity.buildingView.setText(district.getBuildings().get(0).getBuildingName());
            activity.stationId = district.getBuildings().get(0).getStationId();
            return;
        } else {
            // With no buildings, the station id falls back to the activity's invalid marker and
            // the field stops taking clicks, so no building can be chosen.
            activity.buildingView.setText("\u8be5\u533a\u57df\u4e0b\u6682\u65e0\u914d\u9001\u7ad9");
            activity.stationId = AddAddressActivity.invalidStationId;
            activity.buildingView.setClickable(false);
            return;
        }
    }
}
