/*
 * View contract that receives saved searches, which RecentSearchPresenter supplies newest first by
 * createTime.
 */
package com.tx.txscbz.presenter;

import com.tx.txscbz.bean.RecentSearchData;

import java.util.List;

public interface RecentSearchContract {

    interface RecentSearchView extends ViewContracts.BaseView {
        void showRecentSearches(List<RecentSearchData> recentSearchDataList);
    }
    
}
