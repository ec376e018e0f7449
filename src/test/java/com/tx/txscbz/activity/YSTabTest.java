/*
 * Tests the horoscope tab of MainActivity end to end. open clicks the bottom entry, finds
 * YSFragment in the layout container and can wait for the first pager page to show its ring. Each
 * test then compares the views with records read straight from the server's file DATA or from the
 * asset nianyun.json. Pages are found by the tag the fragment pager gives each child, and private
 * fields of the ring view and the refresh layout are read by reflection. Some tests edit the
 * served data, stop the server or replace it with a silent socket to reach error and waiting
 * paths.
 */
package com.tx.txscbz.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;
import com.tx.txscbz.bean.XingZuoYsData;
import com.tx.txscbz.fragment.YSFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 运势 tab, opened from the main screen's guide_yunshi; a tall screen lays out whole pages. */
@Config(qualifiers = "h3000dp")
public class YSTabTest extends ServerTestSupport {

    /**
     * Reused across open calls within one test. A test may build MainActivity itself first, to
     * keep its controller, and open then only clicks the tab.
     */
    private MainActivity activity;
    private YSFragment ys;

    /** Opens the tab as a user does; with loaded, waits until today's ring shows. */
    private void open(boolean loaded) {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        click(activity.getWindow().getDecorView(), R.id.guide_yunshi);
        ys = (YSFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        // With loaded false the condition holds at once. With loaded true the wait lasts until the
        // ring on page 0 is visible, which the tests take as the day's data having been shown.
        waitUntil(() -> !loaded || page(0).findViewById(R.id.roundView).getVisibility() == View.VISIBLE);
    }

    private View page(int position) {
        // "android:switcher:<pagerId>:<position>" is the tag FragmentPagerAdapter gives each page
        // fragment. Looking it up avoids reaching into the adapter, but it throws a
        // NullPointerException if that page has not been created.
        return ys.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager_ys + ":" + position).getView();
    }

    private View select(int tab) {
        ((TabLayout) ys.getView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Selecting the tab moves the linked ViewPager, and the page for that position is then
        // read by its tag.
        return page(tab);
    }

    /** Clicks and idles, so that ButterKnife's debouncing lets the next click through. */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String string(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    /** The part of the sign's server record (found by its today text, which names the sign) or its year entry. */
    private static JsonObject record(String sign, String part) throws Exception {
        // The year part lives only in the bundled nianyun.json, whose data entries carry the sign
        // under xingzuo. For any other part, or a sign missing there, the search falls through to
        // the server file below.
        if (part.equals("year")) {
            for (JsonElement entry : JsonParser.parseReader(new FileReader("src/main/assets/nianyun.json"))
                    .getAsJsonObject().getAsJsonArray("data")) {
                if (string(entry.getAsJsonObject(), "xingzuo").equals(sign)) {
                    return entry.getAsJsonObject();
                }
            }
        }
        // Records are not looked up by sign name; each one is matched by its today warn text
        // starting with the sign. A sign with no match fails the test with AssertionError.
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(new FileReader(DATA)).getAsJsonObject()
                .getAsJsonObject("xingzuo").entrySet()) {
            JsonObject record = entry.getValue().getAsJsonObject();
            if (string(record.getAsJsonObject("today"), "warn").startsWith(sign)) {
                return record.getAsJsonObject(part);
            }
        }
        throw new AssertionError(sign);
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // field must be declared there.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** A today or tomorrow page: ring, four indexes, text, match sign, lucky number and colour. */
    private void checkDay(View page, JsonObject day, String sign, String ring) throws Exception {
        View round = page.findViewById(R.id.roundView);
        // The ring view keeps its title and name in private fields. Joined, they must read e.g.
        // "今日运势" followed by the sign.
        assertEquals(ring + "运势" + sign, "" + field(round, "title") + field(round, "name"));
        // The angle is synthesize times 3.6, so 100 would be a full 360-degree ring and a score of
        // 80 gives 288 degrees.
        assertEquals(day.get("synthesize").getAsInt() * 3.6f, (float) field(round, "angle"), 0.01f);
        // The four indexes are joined in love, work, health, fortune order, each with a percent
        // sign, so one comparison covers all four views.
        assertEquals(string(day, "love") + "%" + string(day, "work") + "%" + string(day, "health") + "%" + string(day, "fortune") + "%",
                text(page, R.id.tv_zhishu_love) + text(page, R.id.tv_zhishu_career)
                        + text(page, R.id.tv_zhishu_health) + text(page, R.id.tv_zhishu_money));
        assertEquals(ring + "详解", text(page, R.id.tv_ys_explain_title));
        assertEquals(string(day, "warn"), text(page, R.id.tv_ys_explain));
        // The lucky line is the s_xingzuo_explain format string filled with the match sign, number
        // and colour from the same day record.
        assertEquals(activity.getString(R.string.s_xingzuo_explain, string(day, "constellation"), string(day, "number"), string(day, "color")),
                text(page, R.id.tv_ys_xingzuo_explain));
    }

    @Test
    public void todaysSignShowsTodayAndTomorrow() throws Exception {
        open(true);
        // Thirteen names let the index reach 12. A date after December's cutoff lands on the last
        // entry, which is 摩羯座 again.
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
                "射手座", "摩羯座"};
        // lastDays[m - 1] is the last day of month m that still belongs to signs[m - 1]. On March
        // 25, for example, 25 > 20, so the index is 3 and the sign is 白羊座.
        int[] lastDays = {19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21};
        int month = LocalDate.now().getMonthValue();
        String sign = signs[LocalDate.now().getDayOfMonth() <= lastDays[month - 1] ? month - 1 : month];
        // The tab must open on the sign of today's date, worked out here without ZodiacUtils.
        assertEquals(sign, text(ys.getView(), R.id.tv_choose_xingzuo));
        checkDay(page(0), record(sign, "today"), sign, "今日");
        // The second tab shows the tomorrow record with the 明日 prefix.
        checkDay(select(1), record(sign, "tomorrow"), sign, "明日");
    }

    /** The work and love scores as shown: "7.5" shows 75%. */
    private static String percents(JsonObject scores) {
        // Scores are on a ten-point scale, multiplied by 10 and rounded, so "6.04" becomes 60.
        // Work comes first to match the career-then-love order of the views being compared.
        return Math.round(scores.get("work").getAsFloat() * 10) + "%" + Math.round(scores.get("love").getAsFloat() * 10) + "%";
    }

    private static String explained(View page, int topic) {
        // ShadowDialog.getLatestDialog returns the last dialog shown, so each call reads the
        // dialog this click opened.
        click(page, topic);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog);
    }

    @Test
    public void weekMonthAndYearTabsShowDatesScoresStarsAndTopics() throws Exception {
        open(true);
        String sign = text(ys.getView(), R.id.tv_choose_xingzuo);
        JsonObject week = record(sign, "week");
        View page = select(2);
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday. Subtracting value − 1
        // days gives this week's Monday; on a Sunday that is six days back. plusDays(6) then ends
        // the range on Sunday.
        LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        assertEquals("有效日期: " + monday.format(format) + " - " + monday.plusDays(6).format(format),
                text(page, R.id.tv_week_ys_valid_time));
        assertEquals(percents(week.getAsJsonObject("score")), text(page, R.id.tv_zhishu_career) + text(page, R.id.tv_zhishu_love));
        assertEquals(string(week, "love"), explained(page, R.id.tv_week_ys_love));

        JsonObject month = record(sign, "month");
        page = select(3);
        // The month page shows the month number without padding, e.g. "3月"; the year page shows
        // only the year.
        assertEquals("有效日期: " + LocalDate.now().getMonthValue() + "月", text(page, R.id.tv_week_ys_valid_time));
        assertEquals(percents(month.getAsJsonObject("score")), text(page, R.id.tv_zhishu_career) + text(page, R.id.tv_zhishu_love));
        assertEquals(string(month, "study"), explained(page, R.id.tv_week_ys_zhinan));

        JsonObject year = record(sign, "year");
        page = select(4);
        assertEquals("有效日期: " + LocalDate.now().getYear() + "年", text(page, R.id.tv_week_ys_valid_time));
        // On the year page the percentage views are hidden and star images show instead. The
        // expected image is the mipmap named icon_star_ plus the year's work score. A score with
        // no such icon resolves to id 0 and fails.
        assertEquals(View.GONE, page.findViewById(R.id.tv_zhishu_career).getVisibility());
        ImageView work = page.findViewById(R.id.iv_work);
        assertEquals(View.VISIBLE, work.getVisibility());
        assertEquals(app.getResources().getIdentifier("icon_star_" + string(year.getAsJsonObject("score"), "work"), "mipmap",
                app.getPackageName()), shadowOf(work.getDrawable()).getCreatedFromResId());
        // The year page reuses the love topic view for its synthesize text.
        assertEquals(string(year, "synthesize"), explained(page, R.id.tv_week_ys_love));
    }

    @Test
    public void block27ItemsAreListedAndATapOpensWebActivity() {
        open(true);
        ListView list = page(0).findViewById(R.id.listView_ys);
        // getChildCount counts only rows that are laid out, so this relies on all five block items
        // fitting on screen.
        assertEquals(5, list.getChildCount());
        assertEquals("测测你的隐藏性格", text(list.getChildAt(0), R.id.tv_ys_ad_title));
        // Tapping position 2 must start WebActivity with that item's page on the local server as
        // jumpUrl.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals("http://localhost:" + server.port() + "/page/ys3.html",
                shadowOf(app).getNextStartedActivity().getStringExtra("jumpUrl"));
    }

    @Test
    public void aChosenSignIsReloadedAndKeptByPullToRefresh() throws Exception {
        open(true);
        String today = text(ys.getView(), R.id.tv_choose_xingzuo);
        click(ys.getView(), R.id.layout_choose_xingzuo);
        RecyclerView signs = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_choose);
        // All 12 signs must be laid out in the dialog. The current sign's row has the highlight
        // colour 0xffeaf5ff and every other row is white.
        assertEquals(12, signs.getChildCount());
        for (int i = 0; i < 12; i++) {
            View item = signs.getChildAt(i);
            assertEquals(text(item, R.id.tv_choose_xingzuo_name).equals(today) ? 0xffeaf5ff : 0xffffffff,
                    ((ColorDrawable) item.getBackground()).getColor());
        }
        // Row 10 or 11 is picked depending on today's sign. The header must then show whatever
        // sign that row names.
        View other = signs.getChildAt(today.equals("双鱼座") ? 10 : 11);
        String sign = text(other, R.id.tv_choose_xingzuo_name);
        other.performClick();
        assertEquals(sign, text(ys.getView(), R.id.tv_choose_xingzuo));
        // The chosen sign's data arrives asynchronously. Warn texts begin with the sign's name, so
        // the wait ends once page 0's explanation starts with the new sign.
        waitUntil(() -> text(page(0), R.id.tv_ys_explain).startsWith(sign));
        checkDay(page(0), record(sign, "today"), sign, "今日");

        // The served text 今天 is replaced with 今朝, so the refreshed content can be told apart from
        // the first load.
        serveEdited("今天", "今朝");
        SwipeRefreshLayout refresh = page(0).findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        waitUntil(() -> text(page(0), R.id.tv_ys_explain).startsWith(sign + "今朝"));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aHoroscopeServerErrorToastsItsMessage() throws Exception {
        // Moves the contents of xingzuo under another key and leaves xingzuo empty, so no sign
        // record can be found. The error toast must start with "星座不存在: " and the loading dialog
        // must be closed.
        serveEdited("\"xingzuo\": {", "\"xingzuo\": {}, \"gone\": {");
        open(false);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("星座不存在: "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingWhileTheHoroscopeWaitsForTheListEndsTheWait() throws Exception {
        // The served port is taken over by a ServerSocket that accepts connections and never
        // replies, so the list request hangs.
        server.stop();
        server = null;
        try (ServerSocket silent = new ServerSocket(port())) { // takes the requests and never answers
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            open(false);
            // Handing the fragment an empty horoscope record first leaves it waiting for the list,
            // which ServerTestSupport::waiting reports. Destroying the activity must end that wait
            // before the socket is closed.
            ys.showXingZuoYs(new XingZuoYsData()); // the horoscope came before the list
            waitUntil(ServerTestSupport::waiting);
            controller.pause().stop().destroy();
            waitUntil(() -> !waiting());
        }
    }

    @Test
    public void aNetworkFailureToastsLoadFailed() {
        // The activity is built while the server runs, and the server is stopped before the tab
        // opens. The tab's requests then fail to connect and the load-failed string is toasted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.stop();
        server = null;
        open(false);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.s_load_failed), ShadowToast.getTextOfLatestToast());
    }
}
