/*
 * Checks how MainActivity swaps its three tab fragments. tap() clicks a tab and finds the single
 * fragment not hidden, so tests can compare which instance is shown and how many the manager
 * holds. Other tests cover keeping fragments through recreation and the two-press back exit, which
 * depends on real elapsed time.
 */
package com.tx.txscbz.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;
import com.tx.txscbz.fragment.CSFragment;
import com.tx.txscbz.fragment.YSFragment;
import com.tx.txscbz.fragment.ZXFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ServerTestSupport {

    /** Taps the tab and returns the one fragment shown; every other added one is hidden. */
    private Fragment tap(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        // Idles the main looper once so that the fragment transaction the click posted has run
        // before the fragments are read.
        waitUntil(() -> true);
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // A second fragment that is not hidden fails here, so at most one may be shown at
                // a time.
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwapFragmentsKeptOnceMade() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment cs = tap(main, R.id.guide_cs);
        assertTrue(cs instanceof CSFragment);
        Fragment ys = tap(main, R.id.guide_yunshi);
        assertTrue(ys instanceof YSFragment);
        assertTrue(tap(main, R.id.guide_zixun) instanceof ZXFragment);
        // assertSame, not just the type, proves the tab reuses the fragment made on its first tap.
        // The count of 3 that follows shows nothing was added twice.
        assertSame(cs, tap(main, R.id.guide_cs));
        assertSame(ys, tap(main, R.id.guide_yunshi));
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aRecreatedScreenKeepsItsFragmentsAndTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.guide_yunshi);
        MainActivity main = controller.recreate().get();
        waitUntil(() -> true);
        // Only the two fragments made before recreation are restored, since the third tab was
        // never opened. The count stays 2 after both taps, so the restored instances are reused
        // rather than new ones added.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertTrue(tap(main, R.id.guide_yunshi) instanceof YSFragment);
        assertTrue(tap(main, R.id.guide_cs) instanceof CSFragment);
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    private void back(MainActivity main) {
        // Sends a whole key press, down then up, as the device would.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backOnceWarnsAndBackTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        assertEquals(main.getString(R.string.s_exit_process), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the wall clock
        // After more than two seconds the next press counts as a first press again, so it warns
        // instead of leaving. The reset lets that second warning be told apart from the first.
        ShadowToast.reset();
        back(main);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.s_exit_process), ShadowToast.getTextOfLatestToast());
        // This press follows the last one at once, well within two seconds, so the screen
        // finishes.
        back(main);
        assertTrue(main.isFinishing());
    }
}
