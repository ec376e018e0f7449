package com.tx.txscbz.bean;

/**
 * One item of a data block: {"title", "image", "url"}.
 */
public class BaseCSItem extends BaseYS {

    /**
     * Field names are the JSON keys that Gson fills; renaming one stops it being read.
     */
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
