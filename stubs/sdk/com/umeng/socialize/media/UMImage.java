// Stand-in for the Umeng share SDK (com.umeng.socialize); not the real SDK.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * An image to share, given as a file.
 */
public class UMImage {
    /** The image file, for a test to read. */
    public final File file;

    public UMImage(Context context, File file) {
        this.file = file;
    }
}
