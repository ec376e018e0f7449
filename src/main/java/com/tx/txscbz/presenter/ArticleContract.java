/*
 * View contract for an article screen: the article arrives via showArticle, failures via showError
 * with code.
 */
package com.tx.txscbz.presenter;

import com.tx.txscbz.bean.ArticleBean;

public interface ArticleContract {

    interface ArticleView extends ViewContracts.BaseView {
        void showError(int errCode, String msg);

        void showArticle(ArticleBean articleBean);
    }

}
