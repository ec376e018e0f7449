/*
 * Tests the news tab of MainActivity against the local server. openTab builds the activity and
 * clicks the tab entry. list finds ZXFragment and then the ListView of one pager page by its
 * adapter tag, and waitForRows polls until that list has a given row count. drag sends a vertical
 * touch gesture to the list's parent to trigger pull-to-refresh or load-more, and serveEdited
 * changes the served data so a reload can be seen. Counts include a header row at position 0, so
 * seven rows on tab 0 are six items.
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;
import com.tx.txscbz.fragment.ZXFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ZXTabTest extends ServerTestSupport {

    private MainActivity activity;

    /** Opens the 资讯 tab from the main screen. */
    private void openTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.guide_zixun).performClick();
    }

    private ListView list(int tab) {
        Fragment zx = null;
        // Keeps the last ZXFragment found; if there is none, zx stays null and the next line
        // throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ZXFragment) {
                zx = fragment;
            }
        }
        Fragment page = zx.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager_zx + ":" + tab);
        return page.getView().findViewById(R.id.listView_zx);
    }

    /** The title shown in the list's row (position 0 is the header divider). */
    private String title(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so rows
        // scrolled off screen can still be read. News rows have tv_news_title, and block rows fall
        // back to tv_block_title.
        View row = list.getAdapter().getView(position, null, list);
        TextView news = row.findViewById(R.id.tv_news_title);
        return String.valueOf(news != null ? news.getText() : ((TextView) row.findViewById(R.id.tv_block_title)).getText());
    }

    private void waitForRows(final int tab, final int rows) {
        // The adapter stays null until the page's first load sets it, hence the check before
        // getCount.
        waitUntil(() -> list(tab).getAdapter() != null && list(tab).getCount() == rows);
    }

    private void drag(ListView list, float dy) {
        // Events go to the list's parent, the layout that handles pulls, rather than to the
        // ListView.
        View layout = (View) list.getParent();
        long downTime = SystemClock.uptimeMillis();
        // The gesture starts at y 300, moves in ten steps of dy/10 every 10 ms and lifts at 120
        // ms. With dy 200 it ends at y 500 as a pull down; a negative dy pushes the content up.
        float startY = 300;
        layout.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 100, startY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 10, MotionEvent.ACTION_MOVE, 100, startY + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 120, MotionEvent.ACTION_UP, 100, startY + dy, 0));
    }

    @Test
    public void eachTabLoadsItsCategoryWithBlockItemsMixedIn() {
        openTab();
        // Tab 0 holds the header, news at positions 1 to 5 and a block item at position 6.
        waitForRows(0, 7);
        assertEquals("十二星座本周运势速览", title(list(0), 1));
        assertEquals("免费测算：姓名配对", title(list(0), 6));
        // firsts[0] is unused because tab 0 is checked above. Each other tab expects a header plus
        // three items.
        String[] firsts = {null, "十二生肖今年运程总览", "梦见下雨是什么意思", "塔罗牌入门：大阿卡纳", "手相中的生命线", "家居风水摆放禁忌"};
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 1; i < 6; i++) {
            tabs.getTabAt(i).select();
            waitForRows(i, 4);
            assertEquals(firsts[i], title(list(i), 1));
        }
    }

    @Test
    public void pullDownRefreshesAndPullUpAtTheEndFindsNoMorePages() throws Exception {
        openTab();
        waitForRows(0, 7);
        serveEdited("十二星座本周运势速览", "本周运势更新");
        // A 200-pixel pull down refreshes, and the edited title at position 1 shows that the first
        // page was fetched again.
        drag(list(0), 200);
        waitUntil(() -> "本周运势更新".equals(title(list(0), 1)));
        drag(list(0), -600);
        waitUntil(() -> !list(0).canScrollVertically(1));
        // After scrolling to the bottom, a further pull up asks for a page the server does not
        // have. The no-more-data toast appears and the count stays at 7.
        drag(list(0), -200);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.s_no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(7, list(0).getCount());
    }

    @Test
    public void aTabSelectedAgainAfterALoadMoreStartsOverFromTheFirstPage() throws Exception {
        openTab();
        waitForRows(0, 7);
        drag(list(0), -600);
        waitUntil(() -> !list(0).canScrollVertically(1));
        drag(list(0), -200);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The data is edited only after load-more has reached the end. Returning to tab 0 must
        // fetch page one afresh, so the edited title shows and the count is 7, not more.
        serveEdited("十二星座本周运势速览", "本周运势更新");
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        waitForRows(1, 4);
        tabs.getTabAt(0).select();
        waitUntil(() -> "本周运势更新".equals(title(list(0), 1)));
        assertEquals(7, list(0).getCount());
    }

    @Test
    public void aCategoryWithoutNewsShowsAnEmptyList() throws Exception {
        // The edited category leaves tab 1 with only its header row. The closing of the loading
        // dialog marks the end of that load.
        serveEdited("\"88\": [", "\"88\": [], \"other\": [");
        openTab();
        waitForRows(0, 7);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list(1).getCount());
    }

    @Test
    public void aNewsItemOpensTheArticleAndABlockItemTheWebPage() {
        openTab();
        waitForRows(0, 7);
        ListView list = list(0);
        // Position 1 is a news item. Its article intent carries the id, title, picture and page
        // URL, all built on the local server's port.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("articleId"));
        assertEquals("十二星座本周运势速览", article.getStringExtra("title"));
        assertEquals("http://localhost:" + server.port() + "/img/news1001.png", article.getStringExtra("pic"));
        assertEquals("http://localhost:" + server.port() + "/page/news1001.html", article.getStringExtra("url"));
        drag(list, -600);
        waitUntil(() -> !list.canScrollVertically(1));
        // ListView children are indexed from the first visible position, so after scrolling, item
        // 6 is child 6 − getFirstVisiblePosition().
        View block = list.getChildAt(6 - list.getFirstVisiblePosition());
        list.performItemClick(block, 6, 6);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:" + server.port() + "/page/zxa1.html", web.getStringExtra("jumpUrl"));
        assertEquals("运势", web.getStringExtra("headerTitle"));
    }

    @Test
    public void aListErrorToastsItsMessage() throws Exception {
        // Renaming the yunshi key makes the list request fail, and its message is toasted as is;
        // the list keeps only its header.
        serveEdited("\"yunshi\": [", "\"other\": [");
        openTab();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分类不存在: yunshi", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(0).getCount());
    }

    @Test
    public void aBlockErrorStillShowsTheNews() throws Exception {
        // When the block request fails the news still loads: six rows, with the last news item at
        // position 5.
        serveEdited("\"28\": [", "\"other\": [");
        openTab();
        waitForRows(0, 6);
        assertEquals("水逆期间各星座注意事项", title(list(0), 5));
    }
}
