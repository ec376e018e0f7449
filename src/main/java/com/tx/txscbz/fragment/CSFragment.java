/*
 * Shows the calculation list. The presenter loads data blocks, and showData or showError ends both
 * the loading dialog and the pull-to-refresh spinner before the adapter gets the result or a toast
 * is shown. The adapter's auto switching follows visibility: it is turned on at resume only when
 * the fragment is not hidden, and turned off on pause or when hidden. initData must run before
 * initView, because the refresh listener and the first load both use the presenter. On destroy the
 * presenter is detached, switching is stopped and the pending request is cancelled by its address.
 */
package com.tx.txscbz.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.LoadingDialog;
import com.dh.commonlibrary.utils.ScreenUtils;
import com.dh.commonlibrary.utils.ToastUtils;
import com.dh.commonlibrary.utils.ViewUtils;
import com.tx.txscbz.R;
import com.tx.txscbz.adapter.CsAdapter;
import com.tx.txscbz.bean.CSData;
import com.tx.txscbz.presenter.CSContract;
import com.tx.txscbz.presenter.CSPresenter;
import com.tx.txscbz.view.MySwipeRefreshLayout;

public class CSFragment extends BaseFragment implements CSContract.CSView {

    @BindView(R.id.iv_header_left)
    ImageView mIvClose;

    @BindView(R.id.tv_header_mid)
    TextView mTvTitle;

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private CSPresenter presenter;

    private CsAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new CSPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView(View view) {
        ViewUtils.hide(mIvClose);
        mTvTitle.setText("测算");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the initial request with the same two parameter lists
                // but without showing the loading dialog.
                presenter.loadDataBlocks("20,21,22,23,24,25,26","5,8,2,4,4,4,3");
            }
        });
        // An empty footer 5 dp high adds spacing below the last row.
        View footer = new View(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(5.0F)));
        mListView.addFooterView(footer);
        adapter = new CsAdapter(context);
        mListView.setAdapter(adapter);
        // Only the first load shows the loading dialog; showData and showError dismiss it.
        LoadingDialog.showLoading(context);
        presenter.loadDataBlocks("20,21,22,23,24,25,26", "5,8,2,4,4,4,3");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cs;
    }

    /**
     * Left empty, so messages reported through this callback are not shown.
     */
    @Override
    public void showMessage(String errCode, String errMsg) {
    }

    @Override
    public void showData(CSData data) {
        // The bound view fields are cleared on unbind, so the spinner is only touched while it is
        // still bound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        LoadingDialog.dismissLoading();
        if (adapter != null) {
            // New data restarts the adapter at position 0 with switching stopped before the rows
            // are replaced.
            adapter.setCurrentPosition(0);
            adapter.stopAutoSwitch();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int code, String message) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.setNeedSwitch(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Resuming while hidden keeps switching off; onHiddenChanged turns it on once the
            // fragment is shown.
            adapter.setNeedSwitch(!isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            adapter.setNeedSwitch(!hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (adapter != null) {
            adapter.stopAutoSwitch();
        }
        // 按请求地址取消网络请求
        com.tamic.novate.RxApiManager.get().cancel("app.datablock/getlist.html");
    }
}
