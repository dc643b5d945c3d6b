/*
 * Wraps one private SharedPreferences file with typed read and write overloads. Each write opens
 * its own editor and applies it, which updates the in-memory values at once and saves to disk in
 * the background, so an immediate read sees the new value.
 */
package com.xl.ShuiYuYuan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file.
 */
public class PrefsUtils {
    private final SharedPreferences prefs;

    private PrefsUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsUtils create(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app; the platform caches the preferences object per
        // name, so a new wrapper per call stays cheap.
        return new PrefsUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void write(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void write(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void write(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean read(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int read(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String read(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
