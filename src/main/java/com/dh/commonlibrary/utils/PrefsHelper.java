/*
 * Lazily created singleton over one private preferences file. The SharedPreferences handle is
 * fetched from the application context on each call rather than cached.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.commonlibrary.BaseApplication;

/**
 * String settings in the application's shared preferences.
 */
public class PrefsHelper {
    private static PrefsHelper instance;

    private SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        // An absent key and a stored "" read the same.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}
