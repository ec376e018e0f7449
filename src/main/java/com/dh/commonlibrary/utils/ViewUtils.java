/*
 * GONE also gives up the view's layout space; VISIBLE restores it.
 */
package com.dh.commonlibrary.utils;

import android.view.View;

/**
 * View visibility.
 */
public class ViewUtils {

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
