// Stand-in for the WeChat SDK (com.tencent.mm.sdk); not the real SDK.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * WeChat as seen from this build: installed and supported. A request sent to it is recorded and
 * goes no further, so no payment ever completes.
 */
public class StandInWXAPI implements IWXAPI {

    /** The last request sent through any handle, for a test to read. */
    public static volatile BaseReq lastRequest;

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastRequest = req;
        return true;
    }
}
