/*
 * Both share methods build a request from a ShareContent through buildMessage, stamp it with a
 * time-based transaction id, pick the scene and send it through the api registered in the
 * constructor. buildMessage falls back to an app-name default when content is null. It attaches
 * the content's thumbnail bytes only when a bitmap is available. Call release to detach the api.
 */
package com.tx.txscbz.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tx.txscbz.R;
import com.tx.txscbz.share.ShareContent;

/**
 * Sends WeChat share requests. shareToSession goes to a chat session and shareToTimeline goes to
 * Moments; both send a webpage object.
 */
public class WeChatShareHelper {
    private IWXAPI api;

    private Context context;

    public WeChatShareHelper(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void release() {
        if (api != null) {
            api.detach();
        }
    }

    /**
     * Creates a new api only when none exists, then returns the current one.
     */
    public IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        return api;
    }

    /**
     * 分享到微信好友会话
     *
     * @param content 分享的内容
     */
    public void shareToSession(ShareContent content) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        // Target 1 titles the message with the subtitle.
        req.message = buildMessage(content, 1);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享网页链接.
     *
     * @param content 分享的内容
     */
    public void shareToTimeline(ShareContent content) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        // Target 2 makes the content text both the title and the description.
        req.message = buildMessage(content, 2);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @SuppressLint("NewApi")
    private WXMediaMessage buildMessage(ShareContent content, int target) {
        if (content == null) {
            content = defaultContent();
        }
        // The content's own bitmap wins; the image resource is decoded only when no bitmap is set
        // and the resource id is non-zero.
        Bitmap bitmap = content.getBitmap();

        if (bitmap == null && content.getImg() != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), content.getImg());
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);

        if (target == 2) {
            msg.title = content.getContent();
        } else {
            msg.title = content.getSubTitle();
        }
        msg.description = content.getContent();
        // The bitmap only decides whether a thumbnail is attached; the bytes come from getBmpByte.
        if (bitmap != null) {
            msg.thumbData = content.getBmpByte();
        }
        return msg;
    }

    /**
     * 构建一次分享的唯一id
     */
    private String buildTransaction(final String type) {
        // Appends the current milliseconds to the type, so "webpage" at 1000 ms gives
        // "webpage1000"; a null type yields the number alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fallback used when a share is called with null content: the app name serves as title and
     * text, and the launcher icon as the image.
     */
    private ShareContent defaultContent() {
        ShareContent content = new ShareContent();
        content.setTitle(context.getResources().getString(R.string.app_name));
        content.setContent(context.getResources().getString(R.string.app_name));
        content.setImg(R.mipmap.ic_launcher);
        return content;
    }

}
