package com.beldeto.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Raw server answers kept in a preferences file of their own, so they outlive a restart and can be
 * shown when there is no network.
 */
public class DataCache {
    /**
     * Kept apart from the regular preferences, so this cache can be written without touching them.
     */
    private static final String FILE = "data_cache";

    private SharedPreferences prefs;

    private DataCache(Context ctx) {
        prefs = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // Every instance reads and writes the same file, so none is kept.
    public static DataCache getInstance(Context ctx) {
        return new DataCache(ctx);
    }

    // Returns null when the key is missing.
    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        // commit writes synchronously before returning, so the calling thread waits for the disk
        // write.
        prefs.edit().putString(key, value).commit();
    }
}
