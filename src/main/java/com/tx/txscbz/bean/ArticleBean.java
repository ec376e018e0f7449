/*
 * Data holder for one article, with fields named as the JSON keys; it exposes the title, date
 * text, source and HTML content.
 */
package com.tx.txscbz.bean;

/**
 * One article: {"article_id", "title", "article_date" (yyyy-MM-dd HH:mm:ss), "from", "content" (HTML)}.
 */
public class ArticleBean extends BaseYS {

    private String article_id;
    private String title;
    private String article_date;
    private String from;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getArticle_date() {
        return article_date;
    }

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }
}
