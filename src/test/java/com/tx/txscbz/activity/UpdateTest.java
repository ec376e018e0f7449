/*
 * Runs the update check MainActivity makes against an edited version record. The test plays the
 * host's part by creating DownLoadService, then follows NewVersionDialog and ProgressDialog
 * through the download, the MD5 check and the install request. prompt() comes first in each test
 * that uses it, since it edits the data, opens the screen and waits for the dialog. Start and now
 * codes of 1 and 11 are used for an optional update, and 11 and 12 for a forced one, against the
 * app's versionCode of 10.
 */
package com.tx.txscbz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tx.appversionmanagerlib.dialog.NewVersionDialog;
import com.tx.appversionmanagerlib.dialog.ProgressDialog;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UpdateChecker from MainActivity; the app's versionCode is 10. */
public class UpdateTest extends ServerTestSupport {

    /** FileProvider keeps each authority's roots in a static cache, which outlives a test's data dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static map, so every test resolves paths against its own
        // directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Gives the first dialog of that type that is still showing, or null. ShadowDialog also keeps
     * dialogs that have been dismissed, hence the isShowing check.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Serves version 1.1.0 of app 31 with the given codes, opens the main screen and waits for the prompt. */
    private NewVersionDialog prompt(String start, String now, String more) throws Exception {
        // The replaced text must occur in the data or serveEdited throws. `more` is appended after
        // the version name, so when it is not empty it starts with a comma and adds fields such as
        // mdfive to the same object.
        serveEdited("\"versioncodestart\": \"1\", \"versioncodenow\": \"10\", \"versionname\": \"1.0.0\"",
                "\"versioncodestart\": \"" + start + "\", \"versioncodenow\": \"" + now + "\", \"versionname\": \"1.1.0\"" + more);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> shown(NewVersionDialog.class) != null);
        NewVersionDialog dialog = shown(NewVersionDialog.class);
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        // the host's part: create the service the dialog asked for
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        return dialog;
    }

    private File apk() {
        // The name carries the served version name, so it must match the 1.1.0 set by prompt().
        return new File(app.getCacheDir(), "com.tx.txscbz_release_1.1.0.apk");
    }

    private static String progress() {
        return ((TextView) shown(ProgressDialog.class).findViewById(R.id.tv_update_progress)).getText().toString();
    }

    private void assertInstallerAsked() {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is offered as a content URI through the app's FileProvider authority, with the
        // package-archive MIME type.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.tx.txscbz.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void optionalUpdateDownloadsChecksTheMd5AndAsksTheInstaller() throws Exception {
        prompt("1", "11", "").findViewById(R.id.btn_update).performClick();
        // Both must hold: the progress text reads 100% and an activity start has been recorded.
        // peek leaves that intent for assertInstallerAsked to take.
        waitUntil(() -> "100%".equals(progress()) && shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(100, ((ProgressBar) shown(ProgressDialog.class).findViewById(R.id.progressbar_update)).getProgress());
        assertInstallerAsked();
        assertTrue(apk().exists());
    }

    @Test
    public void optionalUpdateClosesWithoutExiting() throws Exception {
        prompt("1", "11", "").findViewById(R.id.iv_dialog_close).performClick();
        assertNull(shown(NewVersionDialog.class));
        // Closing an optional update stops the service but leaves the process alive.
        assertEquals(DownLoadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aFailedOptionalDownloadCanBeClosed() throws Exception {
        NewVersionDialog dialog = prompt("1", "11", "");
        // Stopping the server after the prompt makes the download itself fail. The wait is for the
        // service to stop, after which back must close the progress dialog.
        server.stop();
        server = null;
        dialog.findViewById(R.id.btn_update).performClick();
        ProgressDialog progress = shown(ProgressDialog.class);
        waitUntil(() -> shadowOf(app).getNextStoppedService() != null);
        progress.onBackPressed();
        assertFalse(progress.isShowing());
    }

    @Test
    public void closingAForcedUpdateStopsTheServiceAndExits() throws Exception {
        // A pid of 0 is replaced by 4321 before the dialog can kill the process, so wasKilled
        // checks the same nonzero pid.
        if (Process.myPid() == 0) {
            ShadowProcess.setPid(4321);
        }
        prompt("11", "12", "").findViewById(R.id.iv_dialog_close).performClick();
        assertEquals(DownLoadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void noPromptAtTheCurrentVersion() {
        Robolectric.buildActivity(MainActivity.class).setup();
        int[] rounds = {0};
        // The test passes by something not happening, so there is no condition to wait for. About
        // 100 rounds of idling and 10 ms sleeps give the answer time to arrive, well inside the
        // ten-second limit.
        waitUntil(() -> ++rounds[0] > 100); // about a second for the answer
        assertNull(shown(NewVersionDialog.class));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aWrongMd5ToastsAndDeletesTheFile() throws Exception {
        // "0123" cannot equal a 32-digit digest, so the check fails: a toast appears, the
        // downloaded file is deleted and no installer is asked for.
        prompt("1", "11", ", \"mdfive\": \"0123\"").findViewById(R.id.btn_update).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(apk().exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anExistingFileIsNotFetchedAgain() throws Exception {
        byte[] old = "an earlier download".getBytes("UTF-8");
        // The digest is written as lowercase hex padded to 32 digits, so a digest with leading
        // zero bytes keeps its full length.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(old)));
        NewVersionDialog dialog = prompt("1", "11", ", \"mdfive\": \"" + md5 + "\"");
        // The file is written after the prompt but before the tap, so it already exists when the
        // download would start. With a matching MD5 its old bytes must survive untouched.
        Files.write(apk().toPath(), old);
        dialog.findViewById(R.id.btn_update).performClick();
        // There is no wait here: progress reads 100% right after the click, which shows that
        // nothing was fetched.
        assertEquals("100%", progress());
        assertInstallerAsked();
        assertEquals("an earlier download", new String(Files.readAllBytes(apk().toPath()), "UTF-8"));
    }
}
