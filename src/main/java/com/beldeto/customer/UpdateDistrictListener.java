/*
 * Handles a district pick on the update-address form: it shows the district's name and resets the
 * building field to that district's first building, or blocks building choice when the district
 * has none.
 */
package com.beldeto.customer;

import com.beldeto.entity.District;
import com.beldeto.views.SelectAddressPop;

import java.util.List;
import java.util.Map;

class UpdateDistrictListener implements SelectAddressPop.AddressSelectListener {
    final UpDateAddressActivity activity;
    final List<Map<String, String>> areas;

    UpdateDistrictListener(UpDateAddressActivity updateaddressActivity, List<Map<String, String>> list) {
        activity = updateaddressActivity;
        areas = list;
    }

    @Override
    public void onItemSelected(SelectAddressPop.AddressSelectAdapter addressselectadapter, int i) {
        // i indexes both areas and activity.districts, so both lists must hold the same districts
        // in the same order.
        activity.selectedDistrictIndex = i;
        activity.districtView.setText(areas.get(i).get("name"));
        District district = activity.districts.get(i);
        if (district.getBuildings().size() > 0) {
            activity.buildingView.setClickable(true);
            activity.buildingView.setText(district.getBuildings().get(0).getBuildingName());
            activity.stationId = district.getBuildings().get(0).getStationId();
            return;
        } else {
            // With no buildings, the station id falls back to NO_STATION_ID and the field stops
            // taking clicks, so no building can be chosen.
            activity.buildingView.setText("\u8BE5\u533A\u57DF\u4E0B\u6682\u65E0\u914D\u9001\u7AD9");
            activity.stationId = UpDateAddressActivity.NO_STATION_ID;
            activity.buildingView.setClickable(false);
            return;
        }
    }
}
