// Stand-in for the WeChat SDK (com.tencent.mm.sdk); not the real SDK.
package com.tencent.mm.sdk.modelbase;

/**
 * A request from the app to WeChat.
 */
public abstract class BaseReq {
}
