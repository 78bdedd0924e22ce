// Stand-in for the Umeng share SDK (com.umeng.socialize); not the real SDK.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * The share service as seen from this build: it keeps what it is given to share, but no share
 * platform can be reached, so every share ends with code 40002 (Umeng's share error) and nothing
 * is shared.
 */
public class UMSocialService {
    private static final int ST_CODE_ERROR = 40002;

    private final SocializeConfig config = new SocializeConfig();

    /** What was offered for sharing, for a test to read. */
    public String shareContent;
    public UMImage shareMedia;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMImage media) {
        shareMedia = media;
    }

    /**
     * Starts a share at once and ends it on the main thread's next turn, as a share that fails.
     */
    public void openShare(Activity activity, final SnsPostListener listener) {
        // The activity is ignored and no share board opens, unlike the SDK, where the user picks a
        // platform.
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(SHARE_MEDIA.GENERIC, ST_CODE_ERROR, new SocializeEntity());
            }
        });
    }
}
