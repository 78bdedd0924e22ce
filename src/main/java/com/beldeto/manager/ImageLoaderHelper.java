package com.beldeto.manager;

import android.graphics.Bitmap;

import com.beldeto.customer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds each options object once on first use and then reuses it; this is not synchronized.
 */
public class ImageLoaderHelper {
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions roundedOptions;

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    // 默认图片显示配置
    public static DisplayImageOptions getDefaultOptions(){
        // The check and the assignment are not atomic, so concurrent first calls may each build an
        // options object.
        if (defaultOptions == null)
            defaultOptions = new DisplayImageOptions.Builder().c(R.drawable.imagecache)
                    .d(R.drawable.imagecache)
                    .b(R.drawable.imagecache)
                    .b(true)
                    .c(true)
                    .d();
        return defaultOptions;
    }

    // 圆角图片显示配置
    public static DisplayImageOptions getRoundedOptions(){
        // Built lazily the same way as getDefaultOptions.
        if (roundedOptions == null)
            roundedOptions = new DisplayImageOptions.Builder().b(R.drawable.imagecache)
                    .c(R.drawable.imagecache)
                    .d(R.drawable.imagecache)
                    .a(false)
                    .c(true)
                    .b(true)
                    .a(Bitmap.Config.RGB_565) // 设置图片的解码类型
                    .d(true)
                    .a(new com.nostra13.universalimageloader.core.c.b(100))
                    .d();
        return roundedOptions;
    }
}
