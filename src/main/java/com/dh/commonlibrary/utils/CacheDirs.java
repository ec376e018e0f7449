package com.dh.commonlibrary.utils;

import android.content.Context;

/**
 * Where downloads are cached.
 */
public class CacheDirs {

    /** The app's internal cache directory, without a trailing slash. */
    public static String getCachePath(Context context) {
        // The system may delete files here when storage runs low.
        return context.getCacheDir().getAbsolutePath();
    }
}
