/*
 * Shows one news category as a paged list with pull-to-refresh and load-more. The category is
 * currentType, taken from the arguments or from loadType. Each load asks ZXPresenter for a list
 * page and, through reportStats, for data blocks. showZXItems merges the page into dataList, then
 * waits on an io thread until showData or showFailure sets dataReady; uiHandler then rebinds the
 * adapter with articleData and dataList. Tapping a row opens a web page for a BaseCSItem or
 * ArticleActivity for a ZXItemBean.
 */
package com.tx.txscbz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.LoadingDialog;
import com.dh.commonlibrary.utils.ScreenUtils;
import com.dh.commonlibrary.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.tx.txscbz.R;
import com.tx.txscbz.activity.ArticleActivity;
import com.tx.txscbz.adapter.NewsListAdapter;
import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.bean.CSData;
import com.tx.txscbz.bean.ZXItemBean;
import com.tx.txscbz.helper.WebNavigator;
import com.tx.txscbz.presenter.ZXContract;
import com.tx.txscbz.presenter.ZXPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ZXSubFragment extends BaseFragment implements ZXContract.ZXView {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.listView_zx)
    ListView mListView;

    private ZXPresenter presenter;
    /**
     * One-based page index. A refresh or loadType resets it to 1, a load-more adds 1 and takes it
     * back when it fails.
     */
    private int page = 1;
    /**
     * Number of items asked for in each request.
     */
    private int pageSize = 15;
    /**
     * Chooses whether showZXItems appends or replaces, which indicator finishRefresh ends, and
     * whether showError steps page back.
     */
    private boolean loadingMore = false;
    /**
     * Tab index from 0 to 5. It picks the request in each load branch and the header title
     * titles[currentType].
     */
    private int currentType = 0;
    /**
     * Rows of the list. A refresh or loadType result replaces them and a load-more result is
     * appended.
     */
    private List<ZXItemBean> dataList = new ArrayList<>();
    /**
     * Last answer from showData, given to the adapter with dataList.
     */
    private CSData articleData;
    private NewsListAdapter adapter;
    /**
     * Read from the arguments. When true, initView loads at once.
     */
    private boolean firstLoad;
    private String[] titles;
    /**
     * Cleared by refresh and load-more before they send requests, and set by showData and
     * showFailure.
     */
    private volatile boolean dataReady;
    /**
     * The waits of showZXItems, ended in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Message 1 carries nothing; the handler reads articleData and dataList. initView already sets
     * an adapter, so this normally refreshes it in place.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter == null) {
                        adapter = new NewsListAdapter(context);
                        adapter.setData(articleData, dataList);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.setData(articleData, dataList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new ZXPresenter();
        presenter.attachView(this);
        // With no arguments, firstLoad stays false and currentType stays 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            firstLoad = bundle.getBoolean("isFirstLoad");
            currentType = bundle.getInt("currentItem");
        }
        // Used as the header title of the web page opened from a row.
        titles = getResources().getStringArray(R.array.arr_zixun);
    }

    @Override
    public void initView(View view) {
        ProgressLayout headerView = new ProgressLayout(context);
        mTwinklingRefreshLayout.setHeaderView(headerView);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Cleared so the new list waits for the new data-block answer that reportStats
                // asks for.
                dataReady = false;
                reportStats();
                loadingMore = false;
                page = 1;
                if (currentType == 0) {
                    presenter.loadYunShiList(page, pageSize);
                } else if (1 == currentType) {
                    presenter.loadBigInfo(88, page, pageSize);
                } else if (2 == currentType) {
                    presenter.loadBigInfo(8, page, pageSize);
                } else if (3 == currentType) {
                    presenter.loadBigInfo(2, page, pageSize);
                } else if (4 == currentType) {
                    presenter.loadBigInfo(1, page, pageSize);
                } else if (5 == currentType) {
                    presenter.loadBigInfo(5, page, pageSize);
                }

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                dataReady = false;
                reportStats();
                loadingMore = true;
                // Page 1 becomes 2 before the request, and showError takes it back if the request
                // fails.
                page += 1;
                if (currentType == 0) {
                    presenter.loadYunShiList(page, pageSize);
                } else if (1 == currentType) {
                    presenter.loadBigInfo(88, page, pageSize);
                } else if (2 == currentType) {
                    presenter.loadBigInfo(8, page, pageSize);
                } else if (3 == currentType) {
                    presenter.loadBigInfo(2, page, pageSize);
                } else if (4 == currentType) {
                    presenter.loadBigInfo(1, page, pageSize);
                } else if (5 == currentType) {
                    presenter.loadBigInfo(5, page, pageSize);
                }
            }
        });
        // A 2 dp divider at the top of the list. As a header view it takes position 0 and moves
        // every row down by one.
        View header = new View(context);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(2)));
        header.setBackgroundColor(getResources().getColor(R.color.c_line2));
        mListView.addHeaderView(header);
        adapter = new NewsListAdapter(context);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter from parent is the one ListView wraps around the header, so position
                // maps to the right row. The header itself matches neither type below.
                Object item = parent.getAdapter().getItem(position);
                String headerTitle = titles[currentType];
                if (item instanceof BaseCSItem) {
                    WebNavigator.startWebActivity(context, ((BaseCSItem) item).getUrl(),
                            ((BaseCSItem) item).getImage(), ((BaseCSItem) item).getTitle(),
                            true, headerTitle);
                } else if (item instanceof ZXItemBean) {
                    Intent intent = new Intent(context, ArticleActivity.class);
                    intent.putExtra("articleId", ((ZXItemBean) item).getArticle_id());
                    intent.putExtra("pic", ((ZXItemBean) item).getPic());
                    intent.putExtra("url", ((ZXItemBean) item).getUrl());
                    intent.putExtra("title", ((ZXItemBean) item).getTitle());
                    startActivity(intent);
                }
            }
        });
        // Pages built with isFirstLoad false stay empty until loadType is called.
        if (firstLoad) {
            loadType(currentType);
        }
    }


    /**
     * Loads the first page of the given type anew, shows the loading dialog and reports stats.
     */
    public void loadType(int type) {
        // Keeps currentType equal to the tab position given by ZXFragment.
        currentType = type;
        // A tab selected again after a load-more starts over, as a refresh does.
        loadingMore = false;
        page = 1;
        // Dismissed in showZXItems or showError.
        LoadingDialog.showLoading(context);
        //每个栏目请求各自的分类
        if (currentType == 0) {
            presenter.loadYunShiList(page, pageSize);
        } else if (1 == currentType) {
            presenter.loadBigInfo(88, page, pageSize);
        } else if (2 == currentType) {
            presenter.loadBigInfo(8, page, pageSize);
        } else if (3 == currentType) {
            presenter.loadBigInfo(2, page, pageSize);
        } else if (4 == currentType) {
            presenter.loadBigInfo(1, page, pageSize);
        } else if (5 == currentType) {
            presenter.loadBigInfo(5, page, pageSize);
        }
        // Asks for data blocks after the list request, unlike refresh and load-more, which ask
        // first.
        reportStats();
    }

    /**
     * The answer arrives in showData or showFailure, and both set dataReady.
     */
    private void reportStats() {
        presenter.loadDataBlocks("28,29", "20,20");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zixun_sub;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        subscriptions.unsubscribe();
        // Drops a queued message 1, so the adapter is not rebound after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        // Asks RxApiManager to cancel the calls registered under these three request paths.
        com.tamic.novate.RxApiManager.get().cancel("app.datablock/getlist.html");
        com.tamic.novate.RxApiManager.get().cancel("app.scbz/yunshilist.html");
        com.tamic.novate.RxApiManager.get().cancel("app.scbz/infobig.html");
    }

    @Override
    public void showZXItems(List<ZXItemBean> items) {
        // Runs before the checks, so the dialog and indicator end even when no rows come.
        LoadingDialog.dismissLoading();
        finishRefresh();
        if (loadingMore) {
            // Returns before the wait, so the list on screen is left as it is.
            if (null == items || items.size() == 0) {
                ToastUtils.showToast(R.string.s_no_more_data);
                return;
            }

            this.dataList.addAll(items);
        } else {
            dataList.clear();
            // An empty first page comes as null and leaves the list empty.
            if (null != items) {
                this.dataList.addAll(items);
            }
        }

        // Blocks an io thread until dataReady is set. If the data blocks come 0.7 s after the
        // list, the loop sleeps twice (to 0.5 and 1.0 s) and then posts message 1.
        subscriptions.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer o) {
                        //等待 CS 数据返回后再刷新列表
                        while (!dataReady && !isUnsubscribed()) {
                            // Checks every 500 ms until dataReady is set, then has uiHandler
                            // rebind the adapter with articleData and dataList; a destroyed
                            // fragment ends the wait.
                            SystemClock.sleep(500);
                        }
                        if (isUnsubscribed()) {
                            return;
                        }
                        // An empty message is enough, since the handler reads the fields.
                        uiHandler.sendEmptyMessage(1);
                    }
                }));
    }

    /**
     * Ends the bottom indicator after a load-more and the top one otherwise.
     */
    private void finishRefresh() {
        if (loadingMore) {
            mTwinklingRefreshLayout.finishLoadmore();
        } else {
            mTwinklingRefreshLayout.finishRefreshing();
        }
    }


    @Override
    public void showError(int errno, String errmsg) {
        LoadingDialog.dismissLoading();
        finishRefresh();
        // A failed load-more page is asked for again by the next one.
        if (loadingMore) {
            page -= 1;
        }
        // Code -1 shows the app's own load-failed text; any other code shows the message from the
        // answer.
        if(-1==errno){
            ToastUtils.showToast(R.string.s_load_failed);
        }else{
            ToastUtils.showToast(errmsg);
        }
    }

    @Override
    public void showData(CSData data) {
        // Sets the flag first, so a poll can see dataReady true before articleData is assigned on
        // the next line.
        dataReady = true;
        articleData = data;
    }

    @Override
    public void showMessage(String errCode, String errMsg) {

    }

    @Override
    public void showFailure(int code, String message) {
        // Releases the wait even on failure, so the rows are shown with the articleData kept from
        // before.
        dataReady = true;
    }
}
