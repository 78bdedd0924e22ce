// Stand-in for the Baidu map SDK (com.baidu.mapapi); not the real SDK.
package com.baidu.mapapi.map;

/**
 * Describes an overlay; BaiduMap.addOverlay builds the overlay from it.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap map);
}
