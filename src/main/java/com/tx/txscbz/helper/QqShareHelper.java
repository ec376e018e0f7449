/*
 * Shares a ShareContent to QQ or Qzone through the Tencent SDK instance made in the constructor.
 * Both share methods copy the title, summary, target URL, app name and an optional image URL into
 * a Bundle. They hand it to the SDK with the caller's listener, or with the built-in qqListener
 * when none is given. Qzone sharing is started on a new thread. Call release when the activity is
 * done, to free the SDK's resources.
 */
package com.tx.txscbz.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dh.commonlibrary.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tx.txscbz.R;
import com.tx.txscbz.share.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;

public class QqShareHelper {
    private Activity activity;
    private Tencent tencentApi;
    /**
     * Default listener: each outcome posts its toast through runOnUiThread, so the toast is shown
     * on the main thread whichever thread delivers the callback.
     */
    private IUiListener qqListener =new IUiListener() {
        @Override
        public void onError(UiError uiError) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.s_share_failed);
                }
            });
        }

        @Override
        public void onComplete(Object response) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.s_share_success);
                }
            });
        }

        @Override
        public void onCancel() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.s_share_cancel);
                }
            });
        }
    };

    /**
     * The activity is kept for SDK calls and UI-thread toasts, while the SDK instance is given the
     * application context.
     */
    public QqShareHelper(Activity activity) {
      this.activity = activity;
      tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity.getApplicationContext());
    }

    public void shareToQq(ShareContent content, final IUiListener listener) {
        final Bundle params = new Bundle();
        StringBuffer sb = new StringBuffer(content.getShareUrl());
        // getParams must not return null, since its keys are iterated.
        HashMap<String, String> map = content.getParams();
        for (String key : map.keySet()) {
            String value = map.get(key);
            sb.append(key).append("=").append(value).append("&");
        }

        params.putString("title", content.getSubTitle());         // Title of share;
        params.putString("targetUrl", content.getShareUrl());     // Url of share;
        params.putString("summary", content.getContent());        // Description of share;

        // The image is added only when the URL is non-null and not blank after trimming, so a URL
        // of " " is left out.
        if (content.getImageUrl() != null && !TextUtils.isEmpty(content.getImageUrl().trim())) {
            params.putString("imageUrl", content.getImageUrl());   // Image of share;
        }
        params.putString("appName", content.getTitle());
        params.putInt("req_type", 1);
        // A null listener falls back to qqListener, so toasts still report the result.
        if (listener == null) {
            tencentApi.shareToQQ(activity, params, qqListener);
        } else {
            tencentApi.shareToQQ(activity, params, listener);
        }
    }

    public void shareToQzone(final ShareContent content, final IUiListener listener) {
        final Bundle bundle = new Bundle();
        StringBuffer sb = new StringBuffer(content.getShareUrl());
        HashMap<String, String> map = content.getParams();
        for (String key : map.keySet()) {
            String value = map.get(key);
            sb.append(key).append("=").append(value).append("&");
        }

        String url = sb.toString();
        if (url.endsWith("&")) {
            url = url.subSequence(0, url.length() - 1).toString();
        }
        // Here req_type depends on whether an image URL is present, checked without trimming, and
        // the image goes in as a one-element list.
        final ArrayList<String> pics = new ArrayList<>();
        if (!TextUtils.isEmpty(content.getImageUrl())) {
            pics.add(content.getImageUrl());
            bundle.putInt("req_type", 1);
        } else {
            bundle.putInt("req_type", 0);
        }
        bundle.putString("title", content.getSubTitle());
        bundle.putString("summary", content.getContent());
        bundle.putString("targetUrl", content.getShareUrl());
        bundle.putString("appName", content.getTitle());
        if(pics.size() > 0){
            bundle.putStringArrayList("imageUrl", pics);
        }
        bundle.putInt("cflag", 1);

        // The Qzone call runs on a fresh thread, so this method returns before the SDK is invoked.
        new Thread() {
            @Override
            public void run() {
                if (listener == null) {
                    tencentApi.shareToQzone(activity, bundle, qqListener);
                } else {
                    tencentApi.shareToQzone(activity, bundle, listener);
                }
            }
        }.start();
    }

    /**
     * Frees the SDK instance's resources, guarded against a null instance.
     */
    public void release() {
        if (tencentApi != null) {
            tencentApi.releaseResource();
        }
    }
}
