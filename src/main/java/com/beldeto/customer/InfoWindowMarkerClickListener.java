/*
 * Marker click handler that shows the InfoWindow it was given at construction on the activity's
 * map. A null window makes the click do nothing.
 */
package com.beldeto.customer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;

class InfoWindowMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final DeliveryLocationActivity activity;

    final InfoWindow window;

    InfoWindowMarkerClickListener(DeliveryLocationActivity activity, InfoWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (window != null) {
            activity.mBaiduMap.showInfoWindow(window);
        }
        return false;
    }
}
