/*
 * Builds its whole layout in code: a message above a row of two equal-width buttons, with the
 * dialog itself listening to both. Only the confirm button is kept in a field, so onClick tells
 * the two apart by identity with it and treats any other view as cancel. The dialog appears only
 * through setType(1); the message and listener can be set before or after.
 */
package com.beldeto.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Modal message with 取消 and 确定. The listener runs on 确定; either button closes the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView messageView;
    /**
     * Kept only so onClick can recognise the confirm button; the cancel button needs no field.
     */
    private TextView confirmView;
    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void onAction();
    }

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android allows window features to be requested
        // only before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(40, 40, 40, 40);
        messageView = new TextView(context);
        messageView.setTextColor(Color.rgb(33, 33, 33));
        messageView.setTextSize(16);
        messageView.setPadding(0, 0, 0, 40);
        layout.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, "取消", Color.rgb(189, 189, 189), Color.rgb(33, 33, 33));
        // The cancel button's return value is not needed, because any click that is not on this
        // view counts as cancel.
        confirmView = addButton(buttons, "确定", Color.rgb(251, 140, 0), Color.WHITE);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * Every button gets the dialog as click listener, so all clicks end in onClick.
     */
    private TextView addButton(LinearLayout parent, String text, int background, int textColor) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 24, 24, 24);
        button.setBackgroundColor(background);
        button.setTextColor(textColor);
        button.setOnClickListener(this);
        // Width 0 with weight 1 on both buttons splits the row into two equal halves, whatever the
        // lengths of their labels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(8, 0, 8, 0);
        parent.addView(button, params);
        return button;
    }

    /**
     * 1 shows the dialog in the middle of the screen; the message may be set afterwards.
     */
    public void setType(int type) {
        // Any other value does nothing, so the dialog stays hidden.
        if (type == 1) {
            getWindow().setGravity(Gravity.CENTER);
            show();
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, and a missing listener just closes the dialog as
        // cancel does.
        if (v == confirmView && listener != null) {
            listener.onAction();
        }
        dismiss();
    }
}
