/* Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man, an analytics service not served by any
 * registry): the entry point, giving the one MANService. */
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
