/*
 * Keeps search history in the LitePal database as RecentSearchData rows and shows it newest first.
 * saveSearch either inserts a keyword or refreshes its createTime, so repeating a search moves it
 * to the top instead of adding a duplicate.
 */
package com.tx.txscbz.presenter;

import android.content.ContentValues;

import com.tx.txscbz.bean.RecentSearchData;

import java.util.List;

import org.litepal.crud.DataSupport;

public class RecentSearchPresenter extends BasePresenter<RecentSearchContract.RecentSearchView> {

    public void loadRecentSearches() {
        view.showRecentSearches(DataSupport.order("createTime desc").find(RecentSearchData.class));
    }

    public void saveSearch(String keyword) {
        // The keyword is bound as a ? argument and matched exactly.
        List<RecentSearchData> recentSearchDataList = DataSupport.where("keyword=?", keyword).find(RecentSearchData.class);
        if (recentSearchDataList.size() == 0) {
            RecentSearchData recentSearchData = new RecentSearchData();
            recentSearchData.setKeyword(keyword);
            recentSearchData.setCreateTime(System.currentTimeMillis());
            recentSearchData.save();
        } else {
            ContentValues values = new ContentValues();
            values.put("createTime", System.currentTimeMillis());
            // updateAll changes every row with this keyword, so any rows that already share it all
            // get the new time.
            DataSupport.updateAll(RecentSearchData.class, values, "keyword=?", keyword);
        }
    }

    public void clearSearches() {
        // Removes every row without notifying the view; call loadRecentSearches afterwards to
        // refresh it.
        DataSupport.deleteAll(RecentSearchData.class);
    }
}
