/*
 * Shows short toasts through the static application context, so callers need no activity. The
 * overloads take either literal text or a string resource id.
 */
package com.dh.commonlibrary.utils;

import android.widget.Toast;

import com.dh.commonlibrary.BaseApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
