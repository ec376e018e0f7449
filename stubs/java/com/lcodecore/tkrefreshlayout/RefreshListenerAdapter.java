/* Stand-in for TwinklingRefreshLayout's refresh listener (com.lcodecore.tkrefreshlayout, not served by any
 * registry): a(layout) is called when a pull down at the top starts a refresh, b(layout) when a pull up at
 * the end starts a load-more. */
package com.lcodecore.tkrefreshlayout;

public abstract class g {

    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
