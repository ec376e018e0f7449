/*
 * Holds the view a presenter reports to; attachView must come before any load, and detachView
 * clears it.
 */
package com.tx.txscbz.presenter;

public class BasePresenter<T extends ViewContracts.BaseView> {

    protected T view;

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
