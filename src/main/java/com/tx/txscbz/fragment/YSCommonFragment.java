/*
 * Fragment whose three BaseFragment hooks do nothing; getLayoutId returns 0 rather than a layout
 * resource.
 */
package com.tx.txscbz.fragment;

import android.os.Bundle;
import android.view.View;

public class YSCommonFragment extends BaseFragment {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
