/*
 * Dismisses an ActionSheetPopup when a touch is released above its pop_layout view, and consumes
 * every touch on the root view.
 */
package com.beldeto.views;

import android.view.MotionEvent;
import android.view.View;

import com.beldeto.customer.R;

class OutsideTouchListener implements View.OnTouchListener {

    final ActionSheetPopup popup;

    OutsideTouchListener(ActionSheetPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 弹出布局的顶部位置
        int height = popup.rootView.findViewById(R.id.pop_layout).getTop();
        // 点击的位置
        int y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With the layout top at 400, a release at y=100 dismisses the sheet and a release at
            // y=500 does not.
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }

}
