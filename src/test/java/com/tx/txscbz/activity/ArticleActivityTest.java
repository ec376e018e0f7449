/*
 * Checks the article screen against the served data. Each test opens ArticleActivity for an id,
 * waits until its WebView has been given HTML or a toast has appeared, and compares the result.
 * Every test relies on the base class having started the server on the api_host port before it
 * runs.
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleActivityTest extends ServerTestSupport {

    /**
     * The id goes in the "articleId" extra, and setup() drives the activity through create, start
     * and resume, so its request is already under way when this returns.
     */
    private ArticleActivity open(String articleId) {
        Intent intent = new Intent(app, ArticleActivity.class).putExtra("articleId", articleId);
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    @Test
    public void rendersTitleDaySourceAndBody() {
        WebView webView = open("1001").findViewById(R.id.webView);
        // The HTML is loaded only after the answer comes back on another thread, so the main
        // looper is idled until a load has been recorded.
        waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("十二星座本周运势速览"));
        assertTrue(html.contains("2024-03-10"));
        assertFalse(html.contains("08:00:00"));
        assertTrue(html.contains("来源：测算网"));
        // The body paragraphs must close the page, after the title, day and source.
        assertTrue(html.endsWith("<p>本周哪些星座运势最旺？一起来看。</p><p>以上内容仅供娱乐参考。</p>"));
    }

    @Test
    public void anUnknownIdToastsTheServerMessage() {
        // The expected toast text is the server's own error message, not one of the app's strings.
        open("9999");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNetworkFailureToastsLoadFailed() {
        // Stopping the server before opening makes the request fail at connect time, which the
        // screen reports with its s_load_failed string.
        server.stop();
        open("1001");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.s_load_failed), ShadowToast.getTextOfLatestToast());
    }
}
