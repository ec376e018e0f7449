/*
 * Drives the web screen under Robolectric against the local test server. Each test builds the
 * activity through open and then reads the WebView's shadow or the URL-override client the
 * activity installed. The tests check four things: the header bar shows only when isShowHeader is
 * true, links are handed to other apps with the right intent action, a payment link whose app is
 * absent still leaves the page, and a recreated activity loads its URL again.
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends ServerTestSupport {

    /** Starts the web screen with the extras WebNavigator.startWebActivity puts. */
    static ActivityController<WebActivity> open(String url, String image, boolean header) {
        // The intent carries both headerTitle and title plus shareImageUrl, which may be null.
        // setup() runs create, start and resume, so the activity has already called loadUrl when
        // the controller returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("jumpUrl", url).putExtra("isShowHeader", header).putExtra("shareImageUrl", image)
                .putExtra("headerTitle", "今日运势").putExtra("title", "分享标题");
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    private String page() throws Exception {
        // The port comes from the per-test server, so the loaded URL can be compared with this
        // string as a whole.
        return "http://localhost:" + port() + "/page/test.html";
    }

    @Test
    public void loadsTheUrlWithHeaderTitleAndShareIconOnlyWhenAsked() throws Exception {
        WebActivity shown = open(page(), null, true).get();
        // getLastLoadedUrl records what the activity passed to loadUrl, so this checks that the
        // jumpUrl extra reaches the WebView unchanged.
        assertEquals(page(), shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.layout_header).getVisibility());
        assertEquals("今日运势", ((TextView) shown.findViewById(R.id.tv_header_mid)).getText().toString());
        // The image extra is null here, yet the right header icon must still have a drawable.
        assertNotNull(((ImageView) shown.findViewById(R.id.iv_header_right)).getDrawable());

        WebActivity plain = open(page(), null, false).get();
        assertEquals(page(), shadowOf((WebView) plain.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, plain.findViewById(R.id.layout_header).getVisibility());
    }

    @Test
    public void payDialMqqAndMediaLinksGoToOtherAppsOrdinaryLinksStay() throws Exception {
        WebActivity activity = open(page(), null, false).get();
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Each row pairs a link with the intent action it must start. Payment schemes buried
        // inside https URLs, an mqqwpa link and upper-case .MP3/.MP4 links expect ACTION_VIEW, and
        // the tel: number expects ACTION_DIAL.
        String[][] links = {
                {"https://pay.example.com/?go=weixin://wap/pay?prepayid=1", Intent.ACTION_VIEW},
                {"https://h5.example.com/alipays://platformapi/startApp?appId=2", Intent.ACTION_VIEW},
                {"tel:4001234567", Intent.ACTION_DIAL},
                {"mqqwpa://im/chat?uin=123", Intent.ACTION_VIEW},
                {"http://media.example.com/a.MP3", Intent.ACTION_VIEW},
                {"http://media.example.com/b.MP4", Intent.ACTION_VIEW}};
        for (String[] link : links) {
            // True means the WebView does not load the link itself. The link is the assertion
            // message, so a failing row names itself.
            assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
            // getNextStartedActivity removes the recorded intent, so each pass sees only the
            // intent its own link started. Its data must be the whole link, not a part cut from
            // it.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(link[0], link[1], started.getAction());
            assertEquals(link[0], started.getDataString());
        }
        // An ordinary http page returns false and starts nothing, so the WebView keeps loading it.
        assertFalse(client.shouldOverrideUrlLoading(webView, page()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPayLinkWithoutItsAppKeepsThePage() throws Exception {
        // checkActivities(true) makes an intent that no installed activity resolves fail instead
        // of being recorded. The payment link must still be consumed (true) with nothing started.
        shadowOf(app).checkActivities(true);
        WebView webView = open(page(), null, false).get().findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRecreatedScreenLoadsTheUrlAgain() throws Exception {
        // recreate() tears the activity down and builds a new one from the same intent. The new
        // WebView must again have the jumpUrl as its last load.
        WebActivity again = open(page(), null, true).recreate().get();
        assertEquals(page(), shadowOf((WebView) again.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
