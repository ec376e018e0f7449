/* Stand-in for the Weibo SDK's share handler (com.sina.weibo.sdk.share.WbShareHandler, a share service not
 * served by any registry). A share answers as the real service does where no Weibo client (com.sina.weibo) is installed:
 * through the usual result path, by starting the calling activity's own class again (single top) with the
 * extra "_weibo_resp_errcode" = 2 (failure; 0 is success, 1 cancel), which doResultIntent then reads. With the
 * client installed, the page is sent to it as text. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    private Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Registers the app with the SDK; this stand-in has nothing to register. */
    public void registerApp() {
    }

    /** Shares the message; clientOnly is accepted as the real handler takes it (this one has no web share). */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Intent response = new Intent(activity, activity.getClass());
            response.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            response.putExtra(EXTRA_ERRCODE, 2);
            activity.startActivity(response);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message.mediaObject.title + " " + message.mediaObject.actionUrl);
        activity.startActivity(intent);
    }

    /** Reads a share response intent: 0 -> success, 1 -> cancel, 2 -> failure. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_ERRCODE, 2);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
