/*
 * Click handler for the update prompt's cancel button; it only closes the prompt, so no download
 * starts.
 */
package com.beldeto.manager;

import android.view.View;

class CancelUpdateListener implements View.OnClickListener{
    final UpdateManager manager;

    CancelUpdateListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.updateDialog.dismiss();
    }
}
