/* Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man, an analytics service not served by any
 * registry): the service, giving the page-hit helper and the analytics. */
package com.alibaba.sdk.android.man;

public class MANService {

    private final MANPageHitHelper pageHitHelper = new MANPageHitHelper();
    private final MANAnalytics analytics = new MANAnalytics();

    public MANPageHitHelper getMANPageHitHelper() {
        return pageHitHelper;
    }

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
