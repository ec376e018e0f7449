/*
 * View contract for ZXPresenter, which reports list-load errors through showError and data-block
 * errors through showFailure; showZXItems may receive null.
 */
package com.tx.txscbz.presenter;

import com.tx.txscbz.bean.CSData;
import com.tx.txscbz.bean.ZXItemBean;

import java.util.List;

public interface ZXContract {

    interface ZXView extends ViewContracts.BaseView {

        void showError(int errCode, String msg);

        void showZXItems(List<ZXItemBean> zxItemBeans);

        void showData(CSData csData);

        void showFailure(int errCode, String errMsg);
    }
}
