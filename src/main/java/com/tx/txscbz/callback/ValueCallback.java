/*
 * Generic callback that receives one value of type T and returns nothing.
 */
package com.tx.txscbz.callback;

public interface ValueCallback<T> {
    void accept(T t);
}
