/* Stand-in for the Weibo SDK's utility class (com.sina.weibo.sdk.utils.Utility, a share service not served
 * by any registry): generateGUID() gives a new unique id. */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
