/*
 * Read-only data holder for one news item. Every field, article_date included, is a String, and
 * each getter returns null for a key the JSON lacked.
 */
package com.tx.txscbz.bean;

/**
 * One news item: {"article_id", "title", "pic", "url", "from", "article_date"}.
 */
public class ZXItemBean extends BaseYS {

    private String article_id;
    private String title;
    private String pic;
    private String url;
    private String from;
    private String article_date;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getFrom() {
        return from;
    }

    public String getArticle_date() {
        return article_date;
    }
}
