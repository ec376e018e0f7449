package com.tx.txscbz.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dh.commonlibrary.utils.ToastUtils;
import com.sina.weibo.sdk.a.h;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.a;
import com.sina.weibo.sdk.share.b;
import com.tx.txscbz.MyApplication;
import com.tx.txscbz.R;
import com.tx.txscbz.share.ShareContent;

/**
 * Receives the share result through the three callbacks below, each shown as a toast; any text of
 * the SDK response is not surfaced to the user.
 */
public class WeiboShareHelper implements a {

    private Activity activity;

    private b shareHandler;

    /**
     * The handler is set up here, before any share or response intent is handled, so later calls
     * can rely on it being non-null.
     */
    public WeiboShareHelper(Activity activity) {
        this.activity = activity;
        shareHandler = new b(activity);
        shareHandler.a();
    }

    public void handleResponseIntent(Intent intent) {
        if (shareHandler != null) {
            shareHandler.a(intent, this);
        }
    }

    public void share(ShareContent content) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 用WebpageObject封装分享内容
        WebpageObject webpageObject = buildWebpageObject(content);
        weiboMessage.mediaObject = webpageObject;
        shareHandler.a(weiboMessage, true);
    }

    /**
     * When the content has no bitmap, the launcher icon is used, so the web object always carries
     * an image.
     */
    private WebpageObject buildWebpageObject(ShareContent content) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = h.a();
        mediaObject.d_3 = content.getSubTitle();
        mediaObject.e = content.getContent();
        Bitmap defaultBitmap = content.getBitmap();
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_launcher);
        }
        // 设置 Bitmap 类型的图片到网页对象里
        mediaObject.a(defaultBitmap);
        mediaObject.a = content.getShareUrl();
        mediaObject.g = content.getTitle();
        return mediaObject;
    }

    /**
     * Success callback; a string from the application instance is used, so it works even after the
     * activity is gone.
     */
    @Override
    public void a() {
        ToastUtils.showToast(MyApplication.getInstance().getString(R.string.s_share_success));
    }

    @Override
    public void b() {
        ToastUtils.showToast(MyApplication.getInstance().getString(R.string.s_share_cancel));

    }

    @Override
    public void c() {
        ToastUtils.showToast(MyApplication.getInstance().getString(R.string.s_share_failed));
    }

}
