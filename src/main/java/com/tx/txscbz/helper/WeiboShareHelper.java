/*
 * Shares a ShareContent to Weibo as a webpage card and reports the outcome with toasts. The
 * constructor builds the share handler and registers the app, so it must run before share. The
 * activity must pass the result intent it receives to handleResponseIntent; the handler then calls
 * back one of the three onWbShare methods.
 */
package com.tx.txscbz.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dh.commonlibrary.utils.ToastUtils;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tx.txscbz.MyApplication;
import com.tx.txscbz.R;
import com.tx.txscbz.share.ShareContent;

public class WeiboShareHelper implements WbShareCallback {

    private Activity activity;

    private WbShareHandler shareHandler;

    public WeiboShareHelper(Activity activity) {
        this.activity = activity;
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
    }

    public void handleResponseIntent(Intent intent) {
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    public void share(ShareContent content) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 用WebpageObject封装分享内容
        weiboMessage.mediaObject = buildWebpageObject(content);
        shareHandler.shareMessage(weiboMessage, true);
    }

    /**
     * Maps the content onto the card: the subtitle becomes the card title, the content the
     * description, the share URL the link and the title the default post text. A fresh GUID
     * identifies each card.
     */
    private WebpageObject buildWebpageObject(ShareContent content) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = content.getSubTitle();
        mediaObject.description = content.getContent();
        Bitmap thumbnail = content.getBitmap();
        // When the content has no bitmap, the app's launcher icon is decoded and used as the
        // thumbnail.
        if (thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_launcher);
        }
        // 设置 Bitmap 类型的图片到网页对象里
        mediaObject.setThumbImage(thumbnail);
        mediaObject.actionUrl = content.getShareUrl();
        mediaObject.defaultText = content.getTitle();
        return mediaObject;
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.showToast(MyApplication.getInstance().getString(R.string.s_share_success));
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showToast(MyApplication.getInstance().getString(R.string.s_share_cancel));

    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showToast(MyApplication.getInstance().getString(R.string.s_share_failed));
    }

}
