package com.beldeto.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login state, token and flags, kept in one preferences file apart from PrefsHelper's.
 */
public class PrefsUtils {
    /**
     * Every method here uses this one file, so clearAll drops the token and the login state
     * together.
     */
    private static final String FILE = "config";

    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context ctx) {
        return getPrefs(ctx).edit();
    }

    // Returns null when the key is missing.
    public static String getString(Context ctx, String key) {
        return getPrefs(ctx).getString(key, null);
    }

    // Returns -1 when the key is missing.
    public static int getInt(Context ctx, String key) {
        // A stored -1 reads the same as a missing key.
        return getPrefs(ctx).getInt(key, -1);
    }

    public static boolean getBooleanOrTrue(Context ctx, String key) {
        return getPrefs(ctx).getBoolean(key, true);
    }

    // Whatever type the value was stored with.
    public static Object getSavedValue(Context ctx, String key) {
        return getPrefs(ctx).getAll().get(key);
    }

    public static void putString(Context ctx, String key, String value) {
        // commit returns after the write, so the next read already sees the value.
        getEditor(ctx).putString(key, value).commit();
    }

    public static void putInt(Context ctx, String key, int value) {
        getEditor(ctx).putInt(key, value).commit();
    }

    public static void putLong(Context ctx, String key, long value) {
        getEditor(ctx).putLong(key, value).commit();
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        getEditor(ctx).putBoolean(key, value).commit();
    }

    public static void clearAll(Context ctx) {
        // Removes every key, including "access_token", so HttpUtils then sends no Authorization
        // header.
        getEditor(ctx).clear().commit();
    }
}
