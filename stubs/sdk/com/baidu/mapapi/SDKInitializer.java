// Stand-in for the Baidu map SDK (com.baidu.mapapi); not the real SDK.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context, which the map classes use to load resources.
 */
public class SDKInitializer {

    static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }

    /** The context given to initialize(); used by BitmapDescriptorFactory. */
    public static Context getContext() {
        return context;
    }
}
