/*
 * Reacts to the end of a share from ShareZdActivity. It sets the share controller's toast mode
 * from the result code and then closes the activity, whatever the code.
 */
package com.beldeto.customer;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {

    final ShareZdActivity activity;

    ShareListener(ShareZdActivity sharezdactivity) {
        activity = sharezdactivity;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int code, SocializeEntity socializeentity) {
        // The platform's name is placed before the success or failure text, and only code 200
        // counts as success.
        String platform = share_media.toString();
        String message;
        if (code == 200)
            message = platform + "\u5E73\u53F0\u5206\u4EAB\u6210\u529F";
        else
            message = platform + "\u5E73\u53F0\u5206\u4EAB\u5931\u8D25";
        // Code 40002 chooses getConfig().closeToast(); every other code, 200 included, chooses getConfig().openToast().
        if ("40002".equals(String.valueOf(code)))
            activity.shareController.getConfig().closeToast();
        else
            activity.shareController.getConfig().openToast();
        activity.finish();
    }

    @Override
    public void onStart() {
    }
}
