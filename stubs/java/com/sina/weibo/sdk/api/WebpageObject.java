/* Stand-in for the Weibo SDK's web page share object (com.sina.weibo.sdk.api, a share service not served by
 * any registry); setThumbImage(Bitmap) sets the thumbnail (PNG bytes in thumbData). */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {

    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public String defaultText;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        thumbData = out.toByteArray();
    }
}
