/*
 * Dialog button handler for SplashActivity that dismisses the dialog and then finishes the
 * activity, whichever button index it receives.
 */
package com.beldeto.customer;

import android.content.DialogInterface;

class SplashExitDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashExitDialogClickListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
        activity.finish();
    }
}
