/*
 * Hands out the shared Universal Image Loader instance and two display option sets that callers
 * pass when showing images. Each option set is built on its first request and then reused from a
 * static field.
 */
package com.beldeto.manager;

import android.graphics.Bitmap;

import com.beldeto.customer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions roundedOptions;

    public static ImageLoader getImageLoader() {
        // The library requires init with a configuration before this instance can display
        // anything.
        return ImageLoader.getInstance();
    }

    // 默认图片显示配置
    public static DisplayImageOptions getDefaultOptions(){
        if (defaultOptions == null)
            defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imagecache)
                    .showImageOnFail(R.drawable.imagecache)
                    .showImageOnLoading(R.drawable.imagecache)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        return defaultOptions;
    }

    // 圆角图片显示配置
    public static DisplayImageOptions getRoundedOptions(){
        // Despite the name, nothing here rounds corners: the only displayer is a 100 ms fade-in,
        // and RGB_565 decoding uses two bytes per pixel instead of four.
        if (roundedOptions == null)
            roundedOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imagecache)
                    .showImageForEmptyUri(R.drawable.imagecache)
                    .showImageOnFail(R.drawable.imagecache)
                    .resetViewBeforeLoading(false)
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                    .cacheOnDisk(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
                    .build();
        return roundedOptions;
    }
}
