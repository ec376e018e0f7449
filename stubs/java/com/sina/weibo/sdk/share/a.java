/* Stand-in for the Weibo SDK's share result callback (com.sina.weibo.sdk.share.a, a share service not served
 * by any registry): a() success, b() cancel, c() failure. */
package com.sina.weibo.sdk.share;

public interface a {

    void a();

    void b();

    void c();
}
