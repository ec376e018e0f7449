/*
 * View contract with two error paths: XingZuoPresenter sends data-block errors to showError and
 * loadXingZuoYs errors to showFailure.
 */
package com.tx.txscbz.presenter;

import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.bean.XingZuoYsData;

import java.util.List;

public interface XingZuoContract {

    interface XingZuoView extends ViewContracts.BaseView {
        void showError(int errCode, String msg);

        void showXingZuoYs(XingZuoYsData xingZuoYsData);

        void showCSItems(List<BaseCSItem> items);

        void showFailure(int errCode, String errMsg);
    }
}
