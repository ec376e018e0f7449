/*
 * Opens WebActivity with the page URL, share image URL, title, header flag and header title passed
 * as extras.
 */
package com.tx.txscbz.helper;

import android.content.Context;
import android.content.Intent;

import com.tx.txscbz.activity.WebActivity;

public class WebNavigator {
    public static void startWebActivity(Context context, String url, String shareImageUrl, String title, boolean isShowHeader, String headerTitle) {
        // The extra keys are plain strings, so the receiving activity must read them under the
        // same names.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("jumpUrl", url);
        intent.putExtra("isShowHeader", isShowHeader);
        intent.putExtra("shareImageUrl", shareImageUrl);
        intent.putExtra("headerTitle", headerTitle);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
