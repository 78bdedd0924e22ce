/*
 * Fills the home screen header once user info is available. It shows the user name, then picks the
 * avatar source. A locally saved cropped image path in the "image" preferences takes priority.
 * Without one, the remote head image URL from activity.me is loaded through the shared image
 * loader. Message codes other than 0 are ignored.
 */
package com.beldeto.customer;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.manager.PrefsHelper;
import com.beldeto.manager.UrlUtils;

/**
 * Updates the home header after user info loads; what 0 needs activity.me already set.
 */
class HomeHandler extends Handler {

    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 用户信息
                activity.nameView.setVisibility(View.VISIBLE);
                activity.nameView.setText(activity.me.getUserName());
                // The key is written by EditHeaderNotifyResponseHandler after a successful avatar
                // change, so a local crop wins over the server image from then on.
                if (PrefsHelper.getPrefsNamed(activity, "image").contains("strImage")) {
                    String path = PrefsHelper.getPrefsNamed(activity, "image").getString("strImage", "");
                    if (path != null) {
                        activity.avatarView.setImageBitmap(BitmapFactory.decodeFile(path));
                    }
                } else {
                    // UrlUtils.buildUrl turns the stored head image value into a loadable URL, and
                    // the default options apply the loader's standard display settings.
                    ImageLoaderHelper.getImageLoader().displayImage(UrlUtils.buildUrl(activity.me.getHeadImageUrl()), activity.avatarView,
                            ImageLoaderHelper.getDefaultOptions());
                }
                break;
        }
    }
}
