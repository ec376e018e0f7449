/*
 * Pages through GuideActivity's four-page pager, checking that the enter button is visible only on
 * the last page, also after moving back and forth. Tapping the button must start MainActivity and
 * finish the guide.
 */
package com.tx.txscbz.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends ServerTestSupport {

    @Test
    public void fourPagesAndTheEnterButtonOnlyOnTheLastOpensTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.bootpage_pager);
        View enter = guide.findViewById(R.id.iv_guide_enter);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page : new int[]{1, 2, 3, 2, 3}) {
            pager.setCurrentItem(page);
            // A condition that always holds just idles the main looper once. This lets the
            // page-change handling that sets the button's visibility run before the check.
            waitUntil(() -> true);
            assertEquals(page == 3 ? View.VISIBLE : View.GONE, enter.getVisibility());
        }
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
