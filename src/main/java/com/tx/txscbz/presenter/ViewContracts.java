/*
 * Base view contract: each view can show a message given a code string and text.
 */
package com.tx.txscbz.presenter;

public interface ViewContracts {
    
    interface BaseView {
        void showMessage(String errCode, String errMsg);
    }
}
