/* Stand-in for the Weibo SDK's share message (com.sina.weibo.sdk.api, a share service not served by any
 * registry): carries the web page to share. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
}
