/*
 * Click handler that hides the map info window that InfoWindowMarkerClickListener shows.
 */
package com.beldeto.customer;

import android.view.View;

class HideInfoWindowClickListener implements View.OnClickListener {

    final DeliveryLocationActivity activity;

    HideInfoWindowClickListener(DeliveryLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mBaiduMap.hideInfoWindow();
    }
}
