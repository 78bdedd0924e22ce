// Stand-in for the WeChat SDK (com.tencent.mm.sdk); not the real SDK.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's handle on WeChat.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * Hands a request to WeChat; true when it was passed on.
     */
    boolean sendReq(BaseReq req);
}
