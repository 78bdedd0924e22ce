package com.beldeto.manager;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the download thread's messages: 1 shows the progress, 2 means the file is complete.
 */
class UpdateHandler extends Handler {
    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other what values are ignored. The bar reads manager.progress, not the message, and obj
        // must be the String to show.
        switch (msg.what) {
            case 1:
                manager.progressBar.setProgress(manager.progress);
                manager.progressText.setText((String) msg.obj);
                break;
            case 2:
                manager.installApk();
                break;
        }
    }
}
