/*
 * Base for the app's fragments: onCreateView inflates the layout from getLayoutId, binds the
 * annotated views with ButterKnife, then calls initData before initView, so a subclass can create
 * its presenter in initData and use it in initView. The binding is released in onDestroy.
 */
package com.tx.txscbz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    public Context context;
    /**
     * Held from onCreateView until onDestroy, where it is released once if binding happened.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        context = getActivity();
        view = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        initView(view);
        return view;
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
