/*
 * Loads one article by id and forwards the result to the attached view. The id is sent as
 * article_id, and ApiCallback delivers a typed ArticleBean along with a code and msg.
 */
package com.tx.txscbz.presenter;

import com.tamic.novate.Throwable;
import com.tx.txscbz.api.ApiCallback;
import com.tx.txscbz.api.ApiClient;
import com.tx.txscbz.bean.ArticleBean;

import java.util.HashMap;
import java.util.Map;

public class ArticlePresenter extends BasePresenter<ArticleContract.ArticleView> {

    public void loadArticle(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("article_id", id);
        ApiClient.getInstance().get("app.scbz/info.html", map, new ApiCallback<ArticleBean>() {
            @Override
            public void onSuccess(Object tag, int code, String msg, ArticleBean response) {
                // Only code 0 counts as success; any other code is passed on unchanged with the
                // server's msg.
                if (code == 0) {
                    view.showArticle(response);
                } else {
                    view.showError(code, msg);
                }
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                // Throwable errors are reported with code -1, separate from the server's codes.
                view.showError(-1, throwable.getMessage());
            }
        });
    }

}
