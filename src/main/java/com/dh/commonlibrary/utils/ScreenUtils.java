/*
 * Reads display metrics from the application context on each call, so the values follow the
 * current configuration.
 */
package com.dh.commonlibrary.utils;

import android.util.DisplayMetrics;

import com.dh.commonlibrary.BaseApplication;

/**
 * Screen size and density of the application context's display.
 */
public class ScreenUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5, where plain truncation would give 4.
        return (int) (dp * getDensity() + 0.5F);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    private static DisplayMetrics metrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }
}
