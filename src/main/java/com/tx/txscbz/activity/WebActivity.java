/*
 * Opens the URL passed in the "jumpUrl" extra in a WebView with JavaScript and DOM storage on,
 * optionally showing a header with a title and a share button. The same URL and the title and
 * image extras fill the share fields of BaseShareActivity when those are still empty. Links with
 * the two payment URL schemes, phone numbers, the mqqwpa: scheme and .mp3 or .mp4 files are handed
 * to other apps instead of being loaded, and the two payment hand-offs are counted as analytics
 * events. A loading dialog covers each page load.
 */
package com.tx.txscbz.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.dh.commonlibrary.utils.HeaderUtils;
import com.dh.commonlibrary.utils.LoadingDialog;
import com.tx.txscbz.R;

import java.util.Locale;

/**
 * @ClassName WebActivity
 */

public class WebActivity extends BaseShareActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    private String jumpUrl;
    private String title;
    private boolean isShowHeader = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each share field is only filled when still empty, so a value already set before this
        // point wins over the intent extras.
        super.initData(savedInstanceState);
        // Read on every creation, a recreation too. The same URL is both loaded and shared.
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = jumpUrl;
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getIntent().getStringExtra("title");
        }
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        }
        isShowHeader = this.getIntent().getBooleanExtra("isShowHeader", false);
        title = this.getIntent().getStringExtra("headerTitle");
    }

    @Override
    public void initView() {

        // Without "isShowHeader" the header, title and share icon stay as the layout defines them.
        if (isShowHeader) {
            HeaderUtils.show(mLayoutHeader);
            mTvTitle.setText(title);
            mIvRight.setImageResource(R.mipmap.icon_share);
        }


        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        // 设置此属性，可任意比例缩放
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);

        mWebView.loadUrl(jumpUrl);
        mWebView.setWebViewClient(new WebViewClientImpl());
        mWebView.setWebChromeClient(new WebChromeClientImpl());
    }

    class WebViewClientImpl extends WebViewClient {
        /**
         * Returning true means the WebView does not load the URL itself; false, reached at the
         * end, lets it load. The payment checks match anywhere in the URL, while tel: and mqqwpa:
         * must be prefixes.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                if (url.contains("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    sendHitEvent("weixin_pay");
                    return true;
                } else if (url.contains("alipays://platformapi/startApp?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    sendHitEvent("alipay");
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("mqqwpa:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.toUpperCase(Locale.ROOT).endsWith(".MP3") || url.toUpperCase(Locale.ROOT).endsWith(".MP4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                // No app takes the link, e.g. the pay app is not installed: the page stays.
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Paired with the dismiss in onPageFinished.
            LoadingDialog.showLoading(WebActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LoadingDialog.dismissLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    @OnClick(R.id.iv_header_right)
    public void onClickRight() {
        // shareDialog comes from the base class and may be null, in which case the click does
        // nothing.
        if(shareDialog != null) {
            shareDialog.show();
        }
    }

    private void sendHitEvent(String event) {
        // The event name passed by shouldOverrideUrlLoading becomes the custom hit's name, sent
        // through the default tracker.
        MANHitBuilders.MANCustomHitBuilder builder = new MANHitBuilders.MANCustomHitBuilder(event);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker()
                .send(builder.build());
    }

    @Override
    protected void onDestroy() {
        // Teardown happens before super.onDestroy; the null check covers an activity whose view
        // was not bound.
        if (mWebView != null) {
            mWebView.clearAnimation();
            mWebView.freeMemory();
            mWebView.destroyDrawingCache();
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        System.gc();
        super.onDestroy();
    }
}
