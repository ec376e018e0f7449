package com.tx.txscbz;

import com.dh.commonlibrary.BaseApplication;

import org.litepal.LitePal;

/**
 * The app's application: the common library's base plus the LitePal database.
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // super.onCreate sets the shared context before anything below runs.
        super.onCreate();
        LitePal.initialize(this);
    }
}
