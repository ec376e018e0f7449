/* Stand-in for TwinklingRefreshLayout's refresh listener (com.lcodecore.tkrefreshlayout, not served by any
 * registry): onRefresh is called when a pull down at the top starts a refresh, onLoadMore when a pull up at
 * the end starts a load-more. */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
