/* Stand-in for the Weibo SDK's web page share object (com.sina.weibo.sdk.api, a share service not served by
 * any registry): a = action URL, c = identifier, d_3 = title, e = description, g = default text; a(Bitmap)
 * sets the thumbnail (PNG bytes in thumbData). */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {

    public String a;
    public String c;
    public String d_3;
    public String e;
    public String g;
    public byte[] thumbData;

    public void a(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        thumbData = out.toByteArray();
    }
}
