// Stand-in for the Umeng share SDK (com.umeng.socialize); not the real SDK.
package com.umeng.socialize.bean;

/**
 * The platform a share went to. This build reaches none, so a share reports the generic one.
 */
public enum SHARE_MEDIA {
    GENERIC
}
