// Stand-in for the WeChat SDK (com.tencent.mm.sdk); not the real SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * Touches neither argument, so it may run before the context is attached (a field
     * initializer of an Activity).
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI();
    }
}
