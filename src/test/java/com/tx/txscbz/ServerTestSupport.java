package com.tx.txscbz;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import contentserver.ContentServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test with the content server stand-in on the api_host port and its data file, and
 * waits for answers from other threads by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestSupport {

    /**
     * Every test starts on this file, read relative to the working directory the tests run from;
     * serveEdited writes its edits to a temporary copy, so this file stays as it is.
     */
    protected static final File DATA = new File("stubs/server/content.json");

    protected Application app;
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ContentServer.start(port(), DATA);
    }

    /** The port of the manifest's api_host. */
    protected int port() throws Exception {
        // The port comes from the manifest's api_host so that the server listens where the app
        // sends its requests; an api_host without an explicit port would give -1.
        return Uri.parse(app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("api_host")).getPort();
    }

    @After
    public void stopServer() {
        // Runs what the test left posted, e.g. ButterKnife's re-enabling of clicks after one, until
        // the screens' waits for their lists have ended: a wait left behind would go on into the
        // next test, where SystemClock.sleep moves the clock on.
        waitUntil(() -> !waiting());
        // Tests that stop the server themselves set the field to null, and it is then not stopped
        // a second time.
        if (server != null) {
            server.stop();
        }
    }

    /** Restarts the server on a copy of the data file with `from` replaced by `to`. */
    protected void serveEdited(String from, String to) throws Exception {
        String json = new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8);
        // An absent `from` throws, so a changed data file cannot let a test pass silently on
        // unedited data.
        if (!json.contains(from)) {
            throw new IllegalArgumentException(from);
        }
        File edited = File.createTempFile("content", ".json");
        Files.write(edited.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        // The old server is stopped first because the new one takes the same port.
        server.stop();
        server = ContentServer.start(port(), edited);
    }

    /** Whether a thread still waits in a fragment's subscription (YSFragment, ZXSubFragment). */
    public static boolean waiting() {
        // A thread counts as waiting while any frame of its stack is an onNext of a class in the
        // fragment package.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.tx.txscbz.fragment.") && frame.getMethodName().equals("onNext")) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface Condition {
        boolean holds();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs what other threads have posted to the main looper, so their
            // answers are seen before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that already holds never
            // fails.
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                // A short pause in real time lets worker threads and wall-clock timers move on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
