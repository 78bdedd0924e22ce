/*
 * Builds a full-width bottom sheet from layout_actionsheet with take, pick and cancel buttons. All
 * three buttons report to the one caller-supplied click listener, which must tell them apart by
 * view id. The window is focusable, animated and drawn over a translucent dark background. Touches
 * on the root view go to OutsideTouchListener, which closes the sheet when a release lands above
 * the inner layout.
 */
package com.beldeto.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.beldeto.customer.R;

public class ActionSheetPopup extends PopupWindow {

    private Button takeButton;
    private Button pickButton;
    private Button cancelButton;
    /**
     * Package-visible so OutsideTouchListener can read the top edge of the inner pop_layout view.
     */
    View rootView;
    public ActionSheetPopup(Activity context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView= inflater.inflate(R.layout.layout_actionsheet, null);
        takeButton = (Button) rootView.findViewById(R.id.action_take);
        pickButton = (Button) rootView.findViewById(R.id.action_pick);
        cancelButton = (Button) rootView.findViewById(R.id.action_sheet_cancle);
        takeButton.setOnClickListener(listener);
        pickButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popWindow_animation);
        // Alpha 0xb0 is 176 of 255, so the backdrop is roughly 69% opaque black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        rootView.setOnTouchListener(new OutsideTouchListener(this));

    }
}
