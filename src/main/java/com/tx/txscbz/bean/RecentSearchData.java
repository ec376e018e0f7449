/*
 * LitePal DataSupport record, so each instance is saved and queried as a row of its own table; the
 * row holds one keyword and its createTime as a long.
 */
package com.tx.txscbz.bean;

import org.litepal.crud.DataSupport;

/**
 * A stored search keyword; createTime orders them, newest first.
 */
public class RecentSearchData extends DataSupport {

    private String keyword;
    private long createTime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
