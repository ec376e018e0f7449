/*
 * Decodes drawable resources through the application context and encodes bitmaps as PNG bytes in
 * memory.
 */
package com.dh.commonlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dh.commonlibrary.BaseApplication;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap decoding and encoding.
 */
public class BitmapUtils {

    public static Bitmap readBitmap(int resId) {
        return BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), resId);
    }

    /** PNG bytes of bitmap; recycles it afterwards when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // The bytes are already in the buffer, so recycling does not affect the result. The
            // caller must not use the bitmap afterwards.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
