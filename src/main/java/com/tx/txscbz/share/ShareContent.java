/*
 * Mutable value object for one share. getShareContent fills the texts, image URL, link and an
 * empty parameter map, and takes the title from the app-name string. The bitmap, image resource id
 * and image bytes are set separately through setters, and a caller reads whichever image form its
 * share helper takes.
 */
package com.tx.txscbz.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tx.txscbz.R;

import java.util.HashMap;

/**
 * What a share sends: texts, links and the image in the forms the share helpers take.
 */
public class ShareContent {

    private String shareUrl;
    /**
     * The factory starts this as an empty map, and the getter returns that same map, so callers
     * add parameters into it directly; on an instance made with new it stays null.
     */
    private HashMap<String, String> params;
    private String subTitle;
    private String content;
    private String imageUrl;
    private String title;
    private Bitmap bitmap;
    /**
     * Image resource id; it is 0 until setImg is called.
     */
    private int img;
    private byte[] bmpByte;

    /**
     * A content titled with the app name and no extra URL parameters.
     */
    public static ShareContent getShareContent(Context context, String subTitle, String content, String imageUrl, String shareUrl) {
        ShareContent shareContent = new ShareContent();
        shareContent.subTitle = subTitle;
        shareContent.content = content;
        shareContent.imageUrl = imageUrl;
        shareContent.shareUrl = shareUrl;
        shareContent.title = context.getString(R.string.app_name);
        shareContent.params = new HashMap<>();
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public byte[] getBmpByte() {
        return bmpByte;
    }

    public void setBmpByte(byte[] bmpByte) {
        this.bmpByte = bmpByte;
    }
}
