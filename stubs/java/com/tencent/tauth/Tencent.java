/* Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent, a share service not served by any
 * registry). A share answers as the real service does: with no QQ client (com.tencent.mobileqq) installed,
 * the listener gets onError(-6, "未安装QQ"); otherwise QQ's share screen is started for result (request code
 * 10103) and onActivityResultData later hands its result to the listener. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_SHARE = 10103;

    private String appId;
    private Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Shares to QQ. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq");
    }

    /** Shares to Qzone; may be called off the main thread. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone");
    }

    /** Releases the instance. */
    public void releaseResource() {
        context = null;
    }

    /** Hands the result of QQ's share screen to the listener. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        if (data != null && data.hasExtra("error")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error"), null));
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        }
    }

    private void share(final Activity activity, Bundle params, IUiListener listener, String target) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "未安装QQ", null));
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        intent.putExtra("share_target", target);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, REQUEST_SHARE);
            }
        });
    }
}
