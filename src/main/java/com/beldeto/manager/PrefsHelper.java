/*
 * Wraps one SharedPreferences file named address with typed getters and setters that commit each
 * write at once. The prefs object and its single editor are cached in static fields from the first
 * Context passed in, so later calls ignore the context given and share the same editor.
 */
package com.beldeto.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs;

    private static SharedPreferences.Editor editor;

    public static SharedPreferences getPrefs(Context ctx) {
        if (prefs == null)
            prefs = ctx.getSharedPreferences("address", Context.MODE_PRIVATE);
        return prefs;
    }

    public static SharedPreferences getPrefsNamed(Context ctx, String file) {
        // Not kept in the field: that one holds getPrefs' file.
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context ctx) {
        if (editor == null)
            editor = getPrefs(ctx).edit();
        return editor;
    }

    public static void putString(Context ctx, String key, String value) {
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is discarded.
        getEditor(ctx).putString(key, value).commit();
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        getEditor(ctx).putBoolean(key, value).commit();
    }

    public static void putInt(Context ctx, String key, int value) {
        getEditor(ctx).putInt(key, value).commit();
    }

    public static void putLong(Context ctx, String key, long value) {
        getEditor(ctx).putLong(key, value).commit();
    }

    public static String getStringOrEmpty(Context ctx, String key) {
        return getString(ctx, key, "");
    }

    public static String getString(Context ctx, String key, String defValue) {
        return getPrefs(ctx).getString(key, defValue);
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getPrefs(ctx).getBoolean(key, false);
    }

    public static void clearAll(Context ctx) {
        // Empties only the address file, not files opened through getPrefsNamed.
        getEditor(ctx).clear().commit();
    }

    public static int getInt(Context ctx, String key) {
        // -1 is returned for a missing key, so a stored -1 cannot be told apart from none;
        // getBoolean likewise gives false.
        return getPrefs(ctx).getInt(key, -1);
    }
    public static long getLong(Context ctx, String key) {
        return getPrefs(ctx).getLong(key, -1);
    }
}
