/*
 * Drives SearchActivity through typing, the search button and the keyboard's search action,
 * checking the keyword handed back as its result and the recent keywords kept between openings.
 * The recent list outlives each screen within a test, so a later open() shows earlier searches.
 * search() opens a fresh screen every time and asserts that it finishes with RESULT_OK.
 */
package com.tx.txscbz.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tx.txscbz.R;
import com.tx.txscbz.ServerTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends ServerTestSupport {

    private SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Taps the view and lets the main looper run, as time passes between a user's taps. */
    static void tap(View view) {
        view.performClick();
        // Without the idle, work the click posted would still be pending when the next tap or
        // assertion comes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(SearchActivity activity) {
        return activity.findViewById(R.id.et_search);
    }

    private static ViewGroup recent(SearchActivity activity) {
        return activity.findViewById(R.id.myViewGroup_search_recent);
    }

    /** Types the keyword and taps 搜索; gives the returned keyword. */
    private String search(String keyword) {
        SearchActivity activity = open();
        field(activity).setText(keyword);
        tap(activity.findViewById(R.id.tv_search));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The keyword comes back in the result intent's "keyword" extra.
        return shadowOf(activity).getResultIntent().getStringExtra("keyword");
    }

    private static String recentText(SearchActivity activity) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < recent(activity).getChildCount(); i++) {
            // Each child of the recent group is read as a TextView. Joining them with spaces and
            // trimming gives, for example, "金牛 白羊" for two keywords, or "" for none.
            text.append(((TextView) recent(activity).getChildAt(i)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void searchedKeywordsAreReturnedAndShownNewestFirstATapFillsTheField() {
        // The surrounding spaces are trimmed before the keyword is returned and stored.
        assertEquals("白羊", search(" 白羊 "));
        SearchActivity byIme = open();
        field(byIme).setText("金牛");
        // IME_ACTION_SEARCH must take the same path as the button, without any tap.
        field(byIme).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Activity.RESULT_OK, shadowOf(byIme).getResultCode());
        assertEquals("金牛", shadowOf(byIme).getResultIntent().getStringExtra("keyword"));

        SearchActivity activity = open();
        assertEquals("金牛 白羊", recentText(activity));
        // Child 1 is the older keyword, because the newest comes first.
        tap(recent(activity).getChildAt(1));
        assertEquals("白羊", field(activity).getText().toString());
    }

    @Test
    public void clearRemovesAllRecentKeywordsAlsoFromTheStore() {
        search("白羊");
        search("金牛");
        SearchActivity activity = open();
        tap(activity.findViewById(R.id.iv_search_delete_recent_search));
        assertEquals(0, recent(activity).getChildCount());
        // A new screen reads the store again, so an empty list there shows that the clear reached
        // storage, not only the views.
        assertEquals("", recentText(open()));
    }

    @Test
    public void anEmptyKeywordToastsAndStays() {
        SearchActivity activity = open();
        // Text made only of spaces counts as empty, just like no text.
        field(activity).setText("  ");
        tap(activity.findViewById(R.id.tv_search));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        field(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRepeatedKeywordMovesToTheTopAndAtMostTenAreShown() {
        for (int i = 1; i <= 11; i++) {
            // After eleven searches the ten shown run from k11 down to k2, and k1 is dropped.
            // Searching k3 again moves it to the front instead of adding a second entry, and k1
            // stays out.
            search("k" + i);
        }
        search("k3");
        assertEquals("k3 k11 k10 k9 k8 k7 k6 k5 k4 k2", recentText(open()));
    }
}
