/*
 * Drives the avatar picture flow: openCamera or openGallery starts an activity with REQUEST_PHOTO,
 * the host activity forwards its result to onActivityResult, which hands the picked picture to
 * cropImage, and the crop result returns through the same method, which then posts the cropped
 * file's path to a handler. State between these steps lives in the static fields cameraUri and
 * cropFile, so a second flow started before the first ends overwrites them, and the host must
 * forward both results.
 */
package com.beldeto.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.beldeto.customer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改头像所使用的照片处理类
 *
 */
public class PhotoHelper {
    // 照片成功请求
    public static final int REQUEST_PHOTO = 0x00;
    // 裁剪图片成功请求
    public static final int REQUEST_CROP = 0x01;
    // 文件夹名称
    public static final String APP_DIR_NAME = "beldeto";
    // 拍照获取的文件前缀
    public static final String CAMERA_FILE_PREFIX = "beldeto_camera_";
    // 裁剪获取的文件前缀
    public static final String CROP_FILE_PREFIX = "beldeto_crop_";


    public static final String PHOTO_NAME = "photo";

    /**
     * Set by createCropFile and read when the crop result arrives; it keeps its last value between
     * flows.
     */
    public static File cropFile;

    /**
     * Where the camera is told to write its picture; only openCamera sets it.
     */
    private static Uri cameraUri;

    /**
     * The picture extensions, each mapped to PHOTO_NAME; lookups of any other extension return null.
     */
    private static Map<String, String> mimeTypes = new HashMap<String, String>();

    static {
        for (String extension : new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"})
            mimeTypes.put(extension, PHOTO_NAME);
    }

    public PhotoHelper() {

    }

    /**
     * 开启相机拍照
     */
    public static void openCamera(Activity activity) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            File path = new File(sdRoot, APP_DIR_NAME);// 在SD卡创建文件夹
            if (!path.exists()) {
                path.mkdirs();
            }

            // Names are unique only to the second; a file left with the same name is deleted so
            // the camera writes a fresh one.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = dateFormat.format(new Date());
            File cameraFile = new File(path.getAbsolutePath(), CAMERA_FILE_PREFIX + time);// 在文件夹中创建文件

            if (cameraFile.exists()) {
                cameraFile.delete();
            }

            cameraUri = Uri.fromFile(cameraFile);// 辅助Uri指向cameraFile

            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);// 将拍到的图片保存到cameraFile指向的地址
            activity.startActivityForResult(intentCamera, REQUEST_PHOTO);

        } else {
            Toast.makeText(activity, "没有Sd卡", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 开启图库
     */
    public static void openGallery(Activity activity) {
        try {
            Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
            intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
            intentFromGallery.setType("image/*"); // 设置文件类型
            activity.startActivityForResult(Intent.createChooser(intentFromGallery, activity.getResources().getString(R.string.choose_phone)), REQUEST_PHOTO);
        } catch (Exception e) {

        }


    }

    /**
     * 处理启动图库相机的返回值
     */
    public static void onActivityResult(Activity activity, Handler handler, int requestCode, int resultCode, Intent data) {
        Uri uri;

        // Cancelled or failed results for either request are dropped here.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == REQUEST_PHOTO) {
            // An Intent without data is taken to mean a camera result, so the saved cameraUri is used.
            if (data == null || data.getData() == null) {
                uri = cameraUri;
            } else {
                uri = data.getData();
                // Gallery URIs are filtered through isPhotoFile; camera results are not.
                if (uri == null || !isPhotoFile(uri.toString())) {
                    return;
                }
            }
            cropImage(uri, activity);
        } else {
            // Any request code other than REQUEST_PHOTO is treated as the crop result.
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(cropFile);
                System.out.println(cropFile + "路径");
                // The decoded bitmap is not kept; the handler receives message what 3 with the
                // absolute path. If cropFile cannot be opened, only the stack trace is printed and
                // no message is sent.
                BitmapFactory.decodeStream(fis);
                // 通知更新头像
                Message msg = handler.obtainMessage(3, cropFile.getAbsolutePath());
                handler.sendMessage(msg);

            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 判断是照片文件吗？
     */
    public static boolean isPhotoFile(String fileName) {

        if (fileName.contains("file")) {
            String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
            String mimeType = getMimeType(extension);
            return PHOTO_NAME.equals(mimeType);
        } else {
            return true;
        }

    }

    /**
     * 裁剪指定文件
     *
     * @param uri
     */
    public static void cropImage(Uri uri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 可裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", ScreenUtil.dpToPx(activity,(int) (activity.getResources().getDimension(R.dimen.up_head_size))));
        intent.putExtra("outputY", ScreenUtil.dpToPx(activity,(int) (activity.getResources().getDimension(R.dimen.up_head_size))));
        intent.putExtra("return-data", false);
        // cropFile must exist before its URI is added as the output; when storage is not mounted
        // it keeps its previous value, so the toast appears only if none was ever made.
        createCropFile();
        if (cropFile == null) {
            Toast.makeText(activity, "没有Sd卡", Toast.LENGTH_SHORT).show();
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));// 将裁剪后的图片保存到cropFile指向的地址
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());// 输出格式为PNG
        intent.putExtra("circleCrop", true);
        // With return-data false the picture arrives only through the output file, which
        // onActivityResult reads.
        activity.startActivityForResult(intent, REQUEST_CROP);

    }


    /**
     * 在SD卡中创建裁剪文件
     */
    private static void createCropFile() {
        if (Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED)) {

            String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

            File path = new File(sdRoot, APP_DIR_NAME);// 在SD卡创建文件夹

            if (!path.exists()) {

                path.mkdirs();

            }

            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

            String time = dateFormat.format(new Date());

            // Unlike the camera file this one has a .png extension, matching the PNG outputFormat
            // requested.
            cropFile = new File(path.getAbsolutePath(), CROP_FILE_PREFIX + time + ".png");// 在文件夹中创建文件

        }

    }


    /**
     * 获取MimeType
     *
     * @param extension 扩展名
     */
    public static String getMimeType(String extension) {
        // The key null is never stored, so the result is null for a null extension or any
        // extension outside the six picture types.
        String mimeType = mimeTypes.get("null");

        if (extension != null) {
            mimeType = mimeTypes.get(extension.toLowerCase());
        }

        return mimeType;
    }


}
