/*
 * Adds sharing of a title, URL and image to an activity. initData restores the share fields from
 * saved state and builds a ShareDialog whose callback maps the chosen label to a channel. The
 * WeChat and WeChat timeline labels check the installed app and call shareTo. The Weibo label
 * creates its helper once and calls shareTo. The QQ and Qzone labels hand the content straight to
 * QqShareHelper. shareTo loads the image, shrinks it and passes it to doShare, which hands it to
 * the right helper. onSaveInstanceState stores the fields under the keys that initData reads, and
 * onActivityResult forwards QQ results to shareListener.
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dh.commonlibrary.utils.BitmapUtils;
import com.dh.commonlibrary.utils.ImageLoader;
import com.dh.commonlibrary.utils.LoadingDialog;
import com.dh.commonlibrary.utils.ScreenUtils;
import com.dh.commonlibrary.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tx.txscbz.R;
import com.tx.txscbz.callback.ValueCallback;
import com.tx.txscbz.helper.QqShareHelper;
import com.tx.txscbz.helper.WeChatShareHelper;
import com.tx.txscbz.helper.WeiboShareHelper;
import com.tx.txscbz.share.SHARE_MEDIA;
import com.tx.txscbz.share.ShareContent;
import com.tx.txscbz.share.ShareDialog;

/**
 * 支持分享功能的Activity
 */

public abstract class BaseShareActivity extends BaseActivity {

    protected String shareTitle;
    protected String shareUrl;
    public String shareImageUrl; // 分享的图片
    protected ShareDialog shareDialog;

    /**
     * Each helper is created when its channel is chosen in the dialog callback. doShare relies on
     * wxHelper having been set by a WeChat branch before shareTo runs.
     */
    private WeChatShareHelper wxHelper;
    private WeiboShareHelper sinaHelper;
    private QqShareHelper qqHelper;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo replies come back as a new intent and are only routed once sinaHelper exists.
        if (sinaHelper != null) {
            sinaHelper.handleResponseIntent(intent);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first so that subclasses, which call super.initData before reading extras, only
        // fill the fields that were not restored.
        if (savedInstanceState != null) {
            shareUrl = savedInstanceState.getString("shareUrl");
            shareTitle = savedInstanceState.getString("shareTitle");
            shareImageUrl = savedInstanceState.getString("shareImageUrl");
        }

        shareDialog = new ShareDialog(this);
        shareDialog.setValueCallback(new ValueCallback<String>() {
            @Override
            public void accept(String shareType) {
                shareDialog.dismiss();

                // The chosen label is compared with the channel string resources; a label that
                // matches none of them does nothing beyond dismissing the dialog.
                if (getString(R.string.wx).equals(shareType)) {
                    shareDialog.dismiss();
                    wxHelper = new WeChatShareHelper(BaseShareActivity.this);

                    if (!wxHelper.getApi().isWXAppInstalled()) {
                        ToastUtils.showToast(R.string.s_un_isWXAppInstalled);
                    } else {
                        shareTo(SHARE_MEDIA.WEIXIN);
                    }
                } else if (getString(R.string.wx_friends).equals(shareType)) {
                    shareDialog.dismiss();
                    wxHelper = new WeChatShareHelper(BaseShareActivity.this);
                    if (!wxHelper.getApi().isWXAppInstalled()) {
                        ToastUtils.showToast(R.string.s_un_isWXAppInstalled);
                    } else if (wxHelper.getApi().getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
                        ToastUtils.showToast(R.string.s_un_support_friends);
                    } else {
                        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                } else if (getString(R.string.sina_wb).equals(shareType)) {
                    shareDialog.dismiss();
                    // Created once and kept, so onNewIntent hands later responses to the same
                    // instance that started the share.
                    if (sinaHelper == null) {
                        sinaHelper = new WeiboShareHelper(BaseShareActivity.this);
                    }

                    shareTo(SHARE_MEDIA.SINA);

                } else if (getString(R.string.qq).equals(shareType)) {
                    shareDialog.dismiss();
                    qqHelper = new QqShareHelper(BaseShareActivity.this);
                    // The QQ channels skip image loading; their outcome reaches shareListener
                    // directly or through onActivityResult.
                    qqHelper.shareToQq(ShareContent.getShareContent(BaseShareActivity.this, shareTitle, shareTitle, shareImageUrl, shareUrl), shareListener);
                } else if (getString(R.string.qzone).equals(shareType)) {
                    shareDialog.dismiss();
                    qqHelper = new QqShareHelper(BaseShareActivity.this);
                    qqHelper.shareToQzone(ShareContent.getShareContent(BaseShareActivity.this, shareTitle, shareTitle, shareImageUrl, shareUrl), shareListener);
                }
            }
        });
    }

    private void shareTo(final SHARE_MEDIA media) {
        // Dismissed by doShare after the content is handed off, on both the image-loaded and
        // load-failed paths.
        LoadingDialog.showLoadingWithMessage(this, "分享操作中，请稍候", true);
        final ShareContent content = ShareContent.getShareContent(this, shareTitle, shareTitle, shareImageUrl, shareUrl);

        ImageView imageView = new ImageView(this);
        int size = (int) ScreenUtils.getDensity() * 25;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        imageView.setLayoutParams(lp);

        // The image is loaded asynchronously; exactly one of the two callbacks below continues the
        // share.
        ImageLoader.loadBitmap(this, shareImageUrl, new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                handleBitmap((Bitmap) resource, glideAnimation);
            }

            public void handleBitmap(Bitmap result, GlideAnimation<? super Bitmap> glideAnimation) {
                // Scaled to 100 by 100 pixels whatever the source shape, with filtering on for a
                // smoother thumbnail.
                Bitmap bmp = Bitmap.createScaledBitmap(result, 100, 100, true);
                doShare(content, bmp, media);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // No image (an empty address or a failed download): shares with the launcher icon.
                doShare(content, null, media);
            }
        });
    }

    private void doShare(ShareContent content, Bitmap bitmap, SHARE_MEDIA media) {
        // Missing image: the launcher icon is used as the thumbnail.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        }

        if (media == SHARE_MEDIA.WEIXIN) {
            // The WeChat channels take the image as a byte array, while Weibo takes the Bitmap
            // itself.
            content.setBmpByte(BitmapUtils.bmpToByteArray(bitmap, true));
            wxHelper.shareToSession(content);
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            content.setBmpByte(BitmapUtils.bmpToByteArray(bitmap, true));
            wxHelper.shareToTimeline(content);
        } else if (media == SHARE_MEDIA.SINA) {
            content.setBitmap(bitmap);
            // sinaHelper is set in the Weibo branch before shareTo, so this check only matters if
            // doShare is reached another way.
            if (sinaHelper != null) {
                sinaHelper.share(content);
            }
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys initData reads, so the share target survives recreation of the
        // activity.
        outState.putString("shareUrl", shareUrl);
        outState.putString("shareTitle", shareTitle);
        outState.putString("shareImageUrl", shareImageUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Helpers that were never created stay null and are skipped.
        if (wxHelper != null) {
            wxHelper.release();
        }
        if (qqHelper != null) {
            qqHelper.release();
        }
    }

    /**
     * Tencent callbacks are posted through runOnUiThread so the toasts are shown on the main
     * thread whichever thread calls back; a cancel shows nothing.
     */
    private IUiListener shareListener = new IUiListener() {
        @Override
        public void onError(final UiError uiError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(getString(R.string.s_share_failed) + ":" + uiError.errorMessage);
                }
            });
        }

        @Override
        public void onComplete(Object response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.s_share_success);
                }
            });
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10103 are passed to the Tencent SDK together with
        // shareListener; all others are ignored here.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }
}
