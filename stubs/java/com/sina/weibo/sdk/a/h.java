/* Stand-in for the Weibo SDK's id utility (com.sina.weibo.sdk.a.h, a share service not served by any
 * registry): a() gives a new unique id. */
package com.sina.weibo.sdk.a;

import java.util.UUID;

public class h {

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
