/*
 * Click handler for the download dialog's cancel button: it closes the dialog and raises the flag
 * that stops the download loop.
 */
package com.beldeto.manager;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener {
    final UpdateManager manager;

    CancelDownloadListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.downloadDialog.dismiss();
        manager.downloadCancelled=true;
    }
}
