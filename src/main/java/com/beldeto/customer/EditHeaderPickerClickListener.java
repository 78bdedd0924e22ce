/*
 * Click handler for the avatar source popup in EditHeaderActivity. It always dismisses the popup
 * first. It then opens the camera or the gallery through PhotoHelper, depending on which button
 * was pressed. Any other view id only closes the popup.
 */
package com.beldeto.customer;

import android.view.View;
import android.widget.Toast;

import com.beldeto.manager.PhotoHelper;

class EditHeaderPickerClickListener implements View.OnClickListener {

    final EditHeaderActivity activity;

    EditHeaderPickerClickListener(EditHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the switch, so it closes even for an id that matches no
        // case.
        activity.popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.action_take:
                Toast.makeText(activity, "拍照", Toast.LENGTH_SHORT).show();
                // 进行照相
                PhotoHelper.openCamera(activity);
                break;
            case R.id.action_pick:
                Toast.makeText(activity, "相册选择", Toast.LENGTH_SHORT).show();
                // 打开相册获取图像
                PhotoHelper.openGallery(activity);
                break;
        }
    }
}
