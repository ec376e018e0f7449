/* Stand-in for the QQ open SDK's result listener (com.tencent.tauth, a share service not served by any
 * registry). */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
