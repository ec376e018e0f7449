/*
 * Checks where SplashActivity leads after its two-second delay, judged against the version stored
 * in PrefsHelper under "version", and how leaving early changes this. The delay runs on the main
 * looper, so idleFor moves the paused clock to just before and just after two seconds. Where the
 * screen does move on after the delay, the stored value ends up as "1.0.0".
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.os.Looper;

import com.dh.commonlibrary.utils.PrefsHelper;
import com.tx.txscbz.ServerTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ServerTestSupport {

    /** Starts the splash from the launcher intent, lets its 2 s pass and gives the next screen. */
    private String launchWithStoredVersion(String stored) {
        if (stored != null) {
            PrefsHelper.getInstance().putString("version", stored);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Idling 1900 ms and then 200 more brackets the delay: the test fails if the splash
        // finishes before 1.9 s or has not finished by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(controller.get().isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideAfterTwoSecondsAndStoresTheVersion() {
        assertEquals(GuideActivity.class.getName(), launchWithStoredVersion(null));
        // A first run, with nothing stored, writes the current version.
        assertEquals("1.0.0", PrefsHelper.getInstance().getString("version"));
    }

    @Test
    public void aSplashLeftBeforeItsTwoSecondsMovesOnOnlyAsItsUserDoes() {
        PrefsHelper.getInstance().putString("version", "1.0.0");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // back within two seconds: the app closes
        Robolectric.buildActivity(SplashActivity.class, launch).setup().pause().stop().destroy();
        // away and back within two seconds: on at once
        Robolectric.buildActivity(SplashActivity.class, launch).setup().pause().stop().restart().start().resume();
        // A splash restarted and resumed within two seconds moves on to MainActivity at once.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Running past the delay then starts nothing more, so neither the destroyed splash nor the
        // restarted one starts another screen later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sameVersionGoesToTheMainScreen() {
        assertEquals(MainActivity.class.getName(), launchWithStoredVersion("1.0.0"));
    }

    @Test
    public void aGrownFirstNumberShowsTheGuideAgain() {
        // From 0.9.5 to 1.0.0 the first number grows, which brings back the guide.
        assertEquals(GuideActivity.class.getName(), launchWithStoredVersion("0.9.5"));
        assertEquals("1.0.0", PrefsHelper.getInstance().getString("version"));
    }

    @Test
    public void anotherSecondNumberGoesToTheMainScreenAndStoresTheVersion() {
        // 1.2.0 shares its first number with 1.0.0 and differs only in the second, so the main
        // screen follows and the stored value is still replaced.
        assertEquals(MainActivity.class.getName(), launchWithStoredVersion("1.2.0"));
        assertEquals("1.0.0", PrefsHelper.getInstance().getString("version"));
    }
}
