/*
 * Lets the caller know that the user backed out of an update.
 */
package com.tx.appversionmanagerlib.callback;

public interface UpdateCallback {

    void onDismiss();
}
