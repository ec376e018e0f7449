/* Stand-in for Alibaba Mobile Analytics (com.alibaba.sdk.android.man, an analytics service not served by any
 * registry): records page appear/disappear events as log lines (tag "MAN"). */
package com.alibaba.sdk.android.man;

import android.app.Activity;
import android.util.Log;

public class MANPageHitHelper {

    public void pageAppear(Activity activity) {
        Log.i("MAN", "pageAppear " + activity.getClass().getSimpleName());
    }

    public void pageDisAppear(Activity activity) {
        Log.i("MAN", "pageDisAppear " + activity.getClass().getSimpleName());
    }
}
