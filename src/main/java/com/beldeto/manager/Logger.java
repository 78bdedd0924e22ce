/*
 * Gates every Android log call behind the static enabled switch, which starts false, so nothing
 * reaches logcat until some code sets it to true. The three families differ only in tag: the fixed
 * TAG, the fully qualified name of a given class, or a caller-supplied tag.
 */
package com.beldeto.manager;

import android.util.Log;

public class Logger {
    private static final String TAG = "way";
    /**
     * Shared by every method here; setting it to true turns on all three families at once.
     */
    public static boolean enabled = false;

    public static void info(final String msg) {
        if (enabled)
            Log.i(TAG, msg);
    }

    public static void debug(final String msg) {
        if (enabled)
            Log.d(TAG, msg);
    }

    public static void error(final String msg) {
        if (enabled)
            Log.e(TAG, msg);
    }

    public static void verbose(final String msg) {
        if (enabled)
            Log.v(TAG, msg);
    }

    /**
     * c is only dereferenced when logging is on, so a null class goes unnoticed while disabled.
     */
    public static void infoFor(Class<?> c, final String msg) {
        if (enabled)
            Log.i(c.getName(), msg);
    }

    public static void debugFor(Class<?> c, final String msg) {
        if (enabled)
            Log.d(c.getName(), msg);
    }

    public static void errorFor(Class<?> c, final String msg) {
        if (enabled)
            Log.e(c.getName(), msg);

    }

    public static void verboseFor(Class<?> c, final String msg) {
        if (enabled)
            Log.v(c.getName(), msg);
    }

    public static void infoTag(String tag, final String msg) {
        if (enabled)
            Log.i(tag, msg);
    }

    public static void debugTag(String tag, final String msg) {
        if (enabled)
            Log.d(tag, msg);
    }

    public static void errorTag(String tag, final String msg) {
        if (enabled)
            Log.e(tag, msg);
    }

    /**
     * Warning level exists only in the caller-tag family.
     */
    public static void warnTag(String tag, final String msg) {
        if (enabled)
            Log.w(tag, msg);
    }

    public static void verboseTag(String tag, final String msg) {
        if (enabled)
            Log.v(tag, msg);
    }
}
