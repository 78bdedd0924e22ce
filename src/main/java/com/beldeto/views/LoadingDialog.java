/*
 * Builds in code a row with an indeterminate ProgressBar and a message to its right. show(String)
 * sets the text before showing, so one dialog can be reused with a new message each time.
 */
package com.beldeto.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner with a message, shown while a request runs. dismiss() is safe when it was never shown.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(30, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        // A touch outside does not close it; the back key still can, because cancelability is left
        // at the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Setting the text first means the dialog never appears with the previous message.
     */
    public void show(String message) {
        messageView.setText(message);
        show();
    }
}
