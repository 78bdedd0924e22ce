/*
 * Confirm button of the update prompt: it closes the prompt, then opens the progress dialog, which
 * starts the download thread.
 */
package com.beldeto.manager;

import android.view.View;

class SureUpdateListener implements View.OnClickListener{
    final UpdateManager manager;

    SureUpdateListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.updateDialog.dismiss(); // 关闭提示对话框
        manager.showDownloadDialog();
    }
}
