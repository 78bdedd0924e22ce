/*
 * Handler that receives the path of a cropped avatar for EditHeaderActivity. It shows the image
 * right away, then starts the upload. The upload's reply goes to EditHeaderResponseHandler. It
 * runs on the thread whose Looper it was bound to when it was built.
 */
package com.beldeto.customer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.FileNotFoundException;

class HeaderImageHandler extends Handler {

    final EditHeaderActivity activity;

    HeaderImageHandler(EditHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: // 获取图片路径
                // The path is stored on the activity before the upload, because
                // EditHeaderNotifyResponseHandler later saves this same field to preferences.
                activity.croppedImagePath = (String) msg.obj;
                Bitmap bitmap = BitmapFactory.decodeFile(activity.croppedImagePath);
                activity.headImageView.setImageBitmap(bitmap);

                // 上传图片
                try {
                    // A FileNotFoundException from the upload is only logged, so the preview stays
                    // even though nothing was sent.
                    activity.uploadImage(activity.croppedImagePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
