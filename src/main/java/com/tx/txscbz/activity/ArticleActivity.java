/*
 * Shows one article in a WebView and lets the user share it. initData creates the presenter and
 * fills the share fields from intent extras. initView sets up the WebView, its JavaScript bridge
 * and client, shows a loading dialog and asks the presenter for the article. The presenter answers
 * through showArticle or showError. showArticle builds an HTML header in front of the article body
 * and loads it under a fixed base URL. The client compares page URLs with that base URL to keep
 * atArticlePage current, which the back key reads, and it injects scripts into the finished
 * article.
 */
package com.tx.txscbz.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.dh.commonlibrary.utils.LoadingDialog;
import com.dh.commonlibrary.utils.ToastUtils;
import com.dh.commonlibrary.utils.FragmentUtils;
import com.tamic.novate.RxApiManager;
import com.tx.txscbz.R;
import com.tx.txscbz.bean.ArticleBean;
import com.tx.txscbz.presenter.ArticleContract;
import com.tx.txscbz.presenter.ArticlePresenter;

import java.util.Locale;

public class ArticleActivity extends BaseShareActivity implements ArticleContract.ArticleView {

    @BindView(R.id.webView)
    WebView mWebView;


    /**
     * Created when the activity is built on the main thread; the bridge posts to it because
     * JavaScript interface methods run on a WebView worker thread, and the WebView may only be
     * touched from the UI thread.
     */
    private Handler handler = new Handler();

    private ArticlePresenter presenter;

    private String articleId;
    /**
     * True while the locally built article is shown, false once any other URL starts loading;
     * onKeyDown uses it to choose between closing the screen and going back in WebView history.
     */
    private boolean atArticlePage = true;

    /**
     * Last article HTML built by showArticle; it stays empty until then, so the bridge has nothing
     * to reload before the first response.
     */
    private String htmlContent = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        presenter = new ArticlePresenter();
        presenter.attachView(this);

        articleId = getIntent().getStringExtra("articleId");

        // super.initData may already have restored these from saved state, so extras only fill the
        // share fields that are still empty.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = getIntent().getStringExtra("url");
        }

        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getIntent().getStringExtra("title");
        }

        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = getIntent().getStringExtra("pic");
        }
    }


    @Override
    public void initView() {
        mTvTitle.setText("资讯");
        mIvRight.setImageResource(R.mipmap.icon_share);


        mWebView.setBackgroundColor(getResources().getColor(R.color.c_bg));


        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);

        // Exposed to page scripts as window.local_obj; onPageFinished calls its showSource through
        // this name.
        mWebView.addJavascriptInterface(new ArticleJsBridge(), "local_obj");

        mWebView.setWebViewClient(new ArticleWebViewClient());

        // Stays up until the presenter calls showArticle or showError, both of which dismiss it.
        LoadingDialog.showLoading(this);

        presenter.loadArticle(articleId);
    }


    @Override
    public void showArticle(ArticleBean articleContent) {
        LoadingDialog.dismissLoading();

        // The raw date is parsed and then reformatted, so the header shows the display format from
        // FragmentUtils.
        String articleDate = FragmentUtils.formatDate(FragmentUtils.parseDate(articleContent.getArticle_date()));

        // Title, date and source go through htmlText, but getContent is appended unescaped as
        // HTML. The CSS clamps the title to two lines with an ellipsis.
        htmlContent = "<div style=\"text-align: center;color: #323232;font-size: 22px;margin-top:15px;margin-left: 35px;margin-right: 35px;overflow: hidden;text-overflow: ellipsis;display: -webkit-box;-webkit-line-clamp: 2;-webkit-box-orient: vertical; \">"
                + htmlText(articleContent.getTitle())
                + "</div>\n<div style=\"color: #808080;font-size: 16px;margin-top: 15px;margin-bottom: 15px;text-align: center\">\n<label style=\"margin-right: 20px\">"
                + htmlText(articleDate)
                + "</label>\n<label>来源：" + htmlText(articleContent.getFrom()) + "</label>\n</div>" + articleContent.getContent();

        // The base URL also acts as a marker: the client methods compare page URLs with it to tell
        // the article apart from a followed link.
        mWebView.loadDataWithBaseURL("http://www.d1xz.net/", htmlContent, "text/html", "utf-8", null);
    }

    private static String htmlText(String text) {
        // A null value is written as the text null; other text has HTML special characters such as
        // < and & replaced by entities.
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();
        // Code -1 gets the generic load-failed string; any other code shows the message passed in.
        if (errorCode == -1) {
            ToastUtils.showToast(R.string.s_load_failed);
        } else {
            ToastUtils.showToast(errorMsg);
        }
    }

    @Override
    public void showMessage(String errCode, String errMsg) {

    }

    private void injectImageScaling() {
        // Caps every img at the page width with auto height, so wide images shrink to the screen
        // and keep their aspect ratio.
        mWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  "
                + "{var img = objs[i];    "
                + "img.style.maxWidth = '100%';img.style.height='auto';}})()");
    }

    private void reportEvent(String option) {
        // Sends a custom analytics event named by option; only the two payment hand-offs call it.
        MANHitBuilders.MANCustomHitBuilder builder = new MANHitBuilders.MANCustomHitBuilder(option);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(builder.build());
    }

    class ArticleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.contains("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    reportEvent("weixin_pay");
                    return true;
                }
                if (url.contains("alipays://platformapi/startApp?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    reportEvent("alipay");
                    return true;
                }
                if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // Upper-casing with Locale.ROOT makes the suffix test case-insensitive whatever
                // the device locale is: a link ending in song.Mp3 becomes SONG.MP3 and matches.
                if (url.startsWith("mqqwpa:") || url.toUpperCase(Locale.ROOT).endsWith(".MP3") || url.toUpperCase(Locale.ROOT).endsWith(".MP4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                // No app takes the link, e.g. the pay app is not installed: the page stays.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Starting any URL other than the base URL counts as leaving the article. Starting the
            // article itself leaves the flag unchanged here; onPageFinished sets it back to true.
            if (!"http://www.d1xz.net/".equals(url)) {
                atArticlePage = false;
            }

            LoadingDialog.showLoading(ArticleActivity.this);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if ("http://www.d1xz.net/".equals(url)) {
                atArticlePage = true;
                // Sends the document's whole html inner markup, wrapped in head tags, to the
                // bridge so showSource can detect an empty render.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                injectImageScaling();
            }
            LoadingDialog.dismissLoading();
        }
    }

    final class ArticleJsBridge {

        // Reloads the article when the page was rendered without content
        @JavascriptInterface
        public void showSource(String html) {
            // Matches only the exact markup of a document with an empty head and body. In that
            // case the cached htmlContent is reloaded on the main thread through handler.
            if (html.equals("<head><head></head><body></body></head>")) {
                if (!TextUtils.isEmpty(htmlContent)) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            mWebView.loadDataWithBaseURL("http://www.d1xz.net/", htmlContent, "text/html", "utf-8", null);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared, the bridge name is removed and the WebView is destroyed before
        // super.onDestroy runs.
        if (mWebView != null) {
            mWebView.clearAnimation();
            mWebView.freeMemory();
            mWebView.destroyDrawingCache();
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.removeJavascriptInterface("local_obj");
            mWebView.destroy();
        }

        System.gc();

        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }

        // Cancels the pending request registered under this tag in RxApiManager.
        RxApiManager.get().cancel("app.scbz/info.html");
    }

    @OnClick(R.id.iv_header_right)
    public void onClickRight() {
        // shareDialog is created in BaseShareActivity.initData, so the check covers a click that
        // arrives before that has run.
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the article itself, back is handled by the default behaviour; after a followed
            // link it steps back through WebView history, and falls to the default only when no
            // history is left.
            if (atArticlePage) {
                return super.onKeyDown(keyCode, event);
            }

            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
