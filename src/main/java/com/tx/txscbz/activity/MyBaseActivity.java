/*
 * Common lifecycle for the app's activities: onCreate runs onPreCreate, inflates getLayoutId,
 * styles the status bar, binds views with ButterKnife, registers the activity with the
 * application, then calls initData followed by initView. Subclasses therefore see bound views in
 * both hooks and can rely on initData having run before initView. onResume and onPause report page
 * appear and disappear to the analytics service, and onDestroy unbinds and unregisters.
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.StatusBarUtils;
import com.tx.txscbz.R;

public abstract class MyBaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A splash started with FLAG_ACTIVITY_BROUGHT_TO_FRONT is only bringing an existing task
        // forward, so it finishes without inflating, binding or calling the hooks; unbinder then
        // stays null.
        if (this instanceof SplashActivity && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(getLayoutId());
            // 透明状态栏
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                StatusBarUtils.setTranslucentStatus(this, true);
            }

            // 根据状态栏原始颜色设置状态栏
            if (this instanceof SplashActivity || this instanceof GuideActivity) {
                StatusBarUtils.setStatusBarColor(this, R.color.c_title_bar, true);
            } else {
                StatusBarUtils.setStatusBarColor(this, R.color.c_title_bar, false);
                StatusBarUtils.setStatusBarMode(this);
            }

            unbinder = ButterKnife.bind(this);

            // Registered under the simple class name, so two live instances of one class share a
            // key.
            BaseApplication.getInstance().addActivity(getClass().getSimpleName(), this);

            initData(savedInstanceState);
            initView();
        }
    }

    public abstract int getLayoutId();

    public void onPreCreate(Bundle savedInstanceState) {

    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
        MANServiceProvider.getService().getMANPageHitHelper().pageAppear(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MANServiceProvider.getService().getMANPageHitHelper().pageDisAppear(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }

        BaseApplication.getInstance().removeActivity(getClass().getSimpleName());
    }

}
