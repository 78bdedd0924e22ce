/*
 * Shows a confirm-update dialog as a PopupWindow centred in the activity, with a notice text, a
 * cancel button and a sure button. Each showPopup call inflates a fresh layout, binds the views,
 * attaches CancelClickListener and SureClickListener, and builds the window. Both listeners close
 * the popup through dismissPopup; the sure listener calls UpdateCallback.onConfirm first.
 * setNoticeText works only after showPopup, because noticeText is bound there.
 */
package com.beldeto.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldeto.customer.R;
import com.beldeto.manager.ScreenUtil;

public class UpdatePopup {
    private Activity activity;
    private TextView cancelButton;
    private TextView sureButton;
    private PopupWindow popupWindow;
    private TextView noticeText;
    /**
     * Package-visible so SureClickListener can invoke it.
     */
    UpdateCallback callback;

    public interface UpdateCallback {
        void onConfirm();
    }

    public UpdatePopup(Activity activity) {
        this.activity = activity;
    }

    public void showPopup(int style) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.pop_comfire_update, null);
        bindViews(layout);
        setClickListeners();
        // The width is the screen width less 80 dp converted by ScreenUtil. The final true makes
        // the window focusable.
        popupWindow = new PopupWindow(layout,
                ScreenUtil.getScreenWidth(activity) - ScreenUtil.dpToPx(activity, 80), LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Only STYLE_CENTER is handled. Any other value builds the window but never shows it.
        switch (style) {
            case PopupStyle.STYLE_CENTER:
                popupWindow.setOutsideTouchable(true);
                ColorDrawable dw = new ColorDrawable(0xff000000);
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.setAnimationStyle(R.style.pop_comfire_anim_style);
                popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
                break;
        }
    }

    private void bindViews(View layout) {
        cancelButton = (TextView) layout.findViewById(R.id.btn_cancel_update);
        sureButton = (TextView) layout.findViewById(R.id.btn_sure_update);
        noticeText = (TextView) layout.findViewById(R.id.tv_update_notice);
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(new CancelClickListener(this));
        sureButton.setOnClickListener(new SureClickListener(this));
    }

    public void setNoticeText(String notice) {
        // A null notice keeps whatever text the layout already holds.
        if (notice != null)
            noticeText.setText(notice);
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        // Requires a prior showPopup, because popupWindow is null until then.
        return popupWindow.isShowing();
    }

    public static class PopupStyle {
        /**
         * 位于窗口正中的popup
         */
        public static final int STYLE_CENTER = 1;
    }
}
