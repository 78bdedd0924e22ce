// Stand-in for the Umeng share SDK (com.umeng.socialize); not the real SDK.
package com.umeng.socialize.bean;

/**
 * Share settings. The switch tells the SDK whether to toast a share's outcome itself; this
 * stand-in shows no toast of its own, so the switch only records the choice.
 */
public class SocializeConfig {
    private boolean toastOpen = true;

    public void closeToast() {
        toastOpen = false;
    }

    public void openToast() {
        toastOpen = true;
    }
}
