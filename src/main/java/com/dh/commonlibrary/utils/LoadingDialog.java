package com.dh.commonlibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: showing a new one dismisses the previous one.
 */
public class LoadingDialog {
    /**
     * Keeps the dialog's context reachable until dismissLoading clears it.
     */
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        showLoadingWithMessage(context, "加载中...", true);
    }

    public static void showLoadingWithMessage(Context context, String message, boolean cancelable) {
        // Dismissing first keeps at most one dialog on screen.
        dismissLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // When cancelable, Back can still cancel the dialog. Taps outside it never do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Does nothing when no dialog is showing. */
    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
