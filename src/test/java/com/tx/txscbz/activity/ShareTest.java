/*
 * Opens WebActivity through WebActivityTest.open, taps its header's share icon and then one target
 * in the ShareDialog, and checks the toast each target leads to. The web controller is made on the
 * first share() and then kept, so a second share within a test goes through the same screen again.
 * The sina target loads the image, starts a web response and gets the failure when that response
 * is delivered back.
 */
package com.tx.txscbz.activity;

import android.app.Dialog;
import android.content.Intent;

import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;
import com.tx.txscbz.share.ShareDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends ServerTestSupport {

    private ActivityController<WebActivity> web;

    /** Opens the web screen with its header, taps the share icon and then the target. */
    private void share(int target) throws Exception {
        share(target, "/img/share.png");
    }

    private void share(int target, String image) throws Exception {
        // JUnit makes a new instance for each test, so every test starts with null here.
        if (web == null) {
            String host = "http://localhost:" + port();
            web = WebActivityTest.open(host + "/page/share.html", image == null ? null : host + image, true);
        }
        SearchActivityTest.tap(web.get().findViewById(R.id.iv_header_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the ShareDialog and still showing before a target is tapped.
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        SearchActivityTest.tap(dialog.findViewById(target));
    }

    private String failed() {
        return app.getString(R.string.s_share_failed);
    }

    @Test
    public void weChatFriendsAndMomentsToastThatWeChatIsMissing() throws Exception {
        share(R.id.tv_share_wx);
        assertEquals(app.getString(R.string.s_un_isWXAppInstalled), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        share(R.id.tv_share_wx_friends);
        assertEquals(app.getString(R.string.s_un_isWXAppInstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqAndQzoneToastTheFailureWithTheSdkMessage() throws Exception {
        share(R.id.tv_share_qq);
        // These targets answer on another thread, so the toast is awaited. Its text is the app's
        // failure string, a colon, and the message that came back.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(failed() + ":未安装QQ", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        share(R.id.tv_share_qzone);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(failed() + ":未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboLoadsTheImageThenToastsTheFailedResponse() throws Exception {
        share(R.id.tv_share_sina);
        weiboAnswers();
    }

    @Test
    public void weiboWithoutAnImageSharesTheIconAndEndsTheLoading() throws Exception {
        share(R.id.tv_share_sina, null);
        weiboAnswers();
        // The loading dialog shown while preparing the share must be closed once the response has
        // arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void weiboAnswers() {
        Intent[] response = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals. Polling getNextStartedActivity also takes the intent
        // off the queue.
        waitUntil(() -> (response[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), response[0].getComponent().getClassName());
        // No toast has appeared yet; the failure is shown only when the response reaches the web
        // screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Hands the started intent back to the existing web screen as a new intent, where the
        // failed response is read and toasted.
        web.newIntent(response[0]);
        assertEquals(failed(), ShadowToast.getTextOfLatestToast());
    }
}
