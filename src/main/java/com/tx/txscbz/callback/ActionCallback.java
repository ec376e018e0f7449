/*
 * Callback with no arguments and no result, for running a single action.
 */
package com.tx.txscbz.callback;

public interface ActionCallback {
    void run();
}
