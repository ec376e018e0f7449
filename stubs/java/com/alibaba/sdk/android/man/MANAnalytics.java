/* Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man, an analytics service not served by any
 * registry): the analytics, giving the default tracker. */
package com.alibaba.sdk.android.man;

public class MANAnalytics {

    private final MANTracker defaultTracker = new MANTracker();

    public MANTracker getDefaultTracker() {
        return defaultTracker;
    }
}
