/*
 * Exercises the first tab of MainActivity against the served blocks. open() waits until the list
 * holds seven rows plus the footer, item() reaches into a row's RecyclerView, and tap() clicks a
 * view and reads back the URL handed to WebActivity. The tall-screen qualifier is what lets every
 * row be a child at once, since a ListView keeps views only for the rows on screen. The other
 * tests rebind a recycled row, trigger the refresh listener directly, and edit or stop the server
 * to check how errors are reported.
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The 测算 tab, the main screen's first tab; a tall screen lays out all seven rows. */
@Config(qualifiers = "h3000dp")
public class CSTabTest extends ServerTestSupport {

    /**
     * Set by open() and read by every helper, so open() must run before any of them.
     */
    private ListView list;

    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.listView);
        // Counting children rather than adapter items waits for both the answer and the layout
        // pass. On a shorter screen the count would never reach 8, and the wait would fail after
        // ten seconds.
        waitUntil(() -> list.getChildCount() == 8); // seven rows and the footer
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The item of a row's grid or list, after checking their number. */
    private View item(int row, int recyclerId, int count, int position) {
        // The row is found by child index, which matches the adapter position only while the list
        // sits at its top, as it does after open().
        RecyclerView recycler = list.getChildAt(row).findViewById(recyclerId);
        assertEquals(count, recycler.getChildCount());
        return recycler.getChildAt(position);
    }

    private String tap(View view) {
        view.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The scheme, host and current server port are cut off so that assertions compare only the
        // path. A URL from any other host stays whole and fails the comparison.
        return web.getStringExtra("jumpUrl").replace("http://localhost:" + server.port(), "");
    }

    @Test
    public void blocksFillSevenRowsAndTheBannerSwitchesByItself() {
        open();
        ViewPager banner = list.getChildAt(0).findViewById(R.id.viewpager);
        assertEquals(5, banner.getAdapter().getCount());
        // The nav grid has 8 items, and position 7 is its last, the same title the refresh test
        // later edits.
        assertEquals("财运测算", text(item(1, R.id.recyclerView_item_nav, 8, 7), R.id.tv_nav_name));
        assertEquals("最新：宝宝起名", text(list.getChildAt(2), R.id.tv_newest));
        assertEquals("热门：八字合婚", text(list.getChildAt(2), R.id.tv_hot));
        String[][] grids = {{"感情姻缘", "他还爱你吗"}, {"先天命运", "事业运势详批"}, {"解名占卜", "一生财运"}};
        // Rows 3 to 5 are the three grid categories, each checked for four items and for the text
        // of its first one.
        for (int i = 0; i < 3; i++) {
            assertEquals(grids[i][0], text(list.getChildAt(3 + i), R.id.tv_cs_emotion_title));
            assertEquals(grids[i][1], text(item(3 + i, R.id.recyclerView_emotion, 4, 0), R.id.tv_top_left));
        }
        assertEquals("十二星座谁最专一", text(item(6, R.id.recyclerView_hot, 3, 0), R.id.tv_cs_hot_top_title));

        // The banner starts on page 0. waitUntil's ten-second limit leaves room for one switch.
        assertEquals(0, banner.getCurrentItem());
        waitUntil(() -> banner.getCurrentItem() == 1); // the switch timer's 5 s in real time
    }

    @Test
    public void tapsOnItemsOpenTheirUrlsInWebActivity() {
        open();
        ViewPager banner = list.getChildAt(0).findViewById(R.id.viewpager);
        View page = null;
        // A ViewPager's child order need not follow page order, so the page is picked by the
        // Integer tag its adapter sets. Tag 1 is the second page, so it must open banner2.
        for (int i = 0; i < banner.getChildCount(); i++) {
            page = banner.getChildAt(i).getTag(R.id.itemView_tag).equals(1) ? banner.getChildAt(i) : page;
        }
        assertEquals("/page/banner2.html", tap(page));
        assertEquals("/page/nav2.html", tap(item(1, R.id.recyclerView_item_nav, 8, 1)));
        assertEquals("/page/pick2.html", tap(list.getChildAt(2).findViewById(R.id.tv_hot)));
        assertEquals("/page/career1.html", tap(item(4, R.id.recyclerView_emotion, 4, 0)));
        assertEquals("/page/hot3.html", tap(item(6, R.id.recyclerView_hot, 3, 2)));
    }

    @Test
    public void aGridRowReusedForAnotherCategoryOpensThatCategorysItems() {
        open();
        View row = list.getChildAt(3);
        assertEquals(row, list.getAdapter().getView(4, row, list)); // as the list recycles a row
        // The rebound row is outside any layout pass, so it is measured at the list's width and
        // laid out by hand. Without this its RecyclerView would have no children for item() to
        // find.
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // After the rebind, row 3 shows position 4's category. Its text and the URL of its first
        // item must both come from that category, not from the first grid.
        assertEquals("事业运势详批", text(item(3, R.id.recyclerView_emotion, 4, 0), R.id.tv_top_left));
        assertEquals("/page/career1.html", tap(item(3, R.id.recyclerView_emotion, 4, 0)));
    }

    @Test
    public void pullToRefreshAsksAgain() throws Exception {
        MainActivity activity = open();
        // The edit comes before the refresh so that the second request gets the new title.
        // serveEdited restarts the server on the same port.
        serveEdited("\"title\": \"财运测算\"", "\"title\": \"财运新算\"");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in a private field. Reading it by reflection calls
        // what a pull gesture would, without simulating touch. setRefreshing(true) first sets the
        // state a real pull leaves, so the last assertion checks that the screen turns it off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> "财运新算".equals(text(item(1, R.id.recyclerView_item_nav, 8, 7), R.id.tv_nav_name)));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aServerErrorToastsItsMessage() throws Exception {
        // Renaming the key leaves block 26 out of the data, so the server answers with an error.
        // The screen must toast the server's message and also close its loading dialog.
        serveEdited("\"26\": [", "\"96\": [");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据块不存在: 26", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNetworkFailureToastsAndEndsTheLoading() {
        server.stop();
        // Setting server to null keeps stopServer from stopping it a second time.
        server = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
