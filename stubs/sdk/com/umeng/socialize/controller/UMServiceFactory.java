// Stand-in for the Umeng share SDK (com.umeng.socialize); not the real SDK.
package com.umeng.socialize.controller;

public class UMServiceFactory {

    /**
     * A new service for the given descriptor; it touches no context, so a field initializer may
     * call it.
     */
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
