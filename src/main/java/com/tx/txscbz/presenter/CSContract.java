/*
 * View contract that receives CSData, or an error code with a message.
 */
package com.tx.txscbz.presenter;

import com.tx.txscbz.bean.CSData;

public interface CSContract {

    interface CSView extends ViewContracts.BaseView {
        void showError(int errCode, String msg);

        void showData(CSData csData);
    }

}
