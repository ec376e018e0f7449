package com.tx.txscbz.bean;

import java.util.List;

/**
 * Data blocks as the presenters rebuild them: {"data": [{"bid": 20, "detail": [items]}, ...]}.
 */
public class CSData extends BaseYS {

    /**
     * This is null when "data" is absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseYS {

        /**
         * bid is an int, so a bid that is not a number fails the whole parse.
         */
        private int bid;
        private List<BaseCSItem> detail;

        public int getBid() {
            return bid;
        }

        public List<BaseCSItem> getDetail() {
            return detail;
        }
    }
}
