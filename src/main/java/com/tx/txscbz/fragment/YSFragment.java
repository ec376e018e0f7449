/*
 * Shows a horoscope for one zodiac sign in a tabbed pager, and a list of extra items beside it.
 * initView builds the pager and calls loadXingzuo, which sends two presenter requests. The list
 * comes back through showCSItems or showError, and both set dataLoaded. The horoscope comes
 * through showXingZuoYs, which waits on an io thread until dataLoaded is set and then posts
 * message 1 to uiHandler; the handler binds the data to the page on screen. Changing the page
 * rebinds the cached data. A page's run() callback and the sign dialog start a reload. onDestroy
 * ends the waits and drops queued messages.
 */
package com.tx.txscbz.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.FragmentUtils;
import com.dh.commonlibrary.utils.LoadingDialog;
import com.dh.commonlibrary.utils.ScreenUtils;
import com.dh.commonlibrary.utils.ToastUtils;
import com.tx.txscbz.R;
import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.bean.XingZuoBean;
import com.tx.txscbz.bean.XingZuoYsData;
import com.tx.txscbz.callback.ActionCallback;
import com.tx.txscbz.callback.ValueCallback;
import com.tx.txscbz.dialog.ChooseXingzuoDialog;
import com.tx.txscbz.helper.TabLayoutUtils;
import com.tx.txscbz.helper.ZodiacUtils;
import com.tx.txscbz.presenter.XingZuoContract;
import com.tx.txscbz.presenter.XingZuoPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class YSFragment extends BaseFragment implements XingZuoContract.XingZuoView {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_choose_xingzuo)
    TextView mTvChooseXingzuo;
    @BindView(R.id.viewPager_ys)
    ViewPager mViewPager;

    /**
     * Created and attached in initData and detached in onDestroy; every request in this class goes
     * through it.
     */
    private XingZuoPresenter presenter;
    /**
     * getCount and getPageTitle read this array, so it must be loaded before the pager asks the
     * adapter for pages.
     */
    private String[] yunshiTitles = null;
    /**
     * Index of the selected tab. It picks which child page gets data, and whether a
     * TodayYSFragment is given today's data (0) or tomorrow's.
     */
    private int currentPage = 0;
    /**
     * Last horoscope handed over by message 1. While it is null, onPageSelected only records the
     * page and binds nothing.
     */
    private XingZuoYsData ysData;
    /**
     * The same list object is cleared and refilled by showCSItems, and is the object
     * refreshCurrentPage gives to the child pages.
     */
    private List<BaseCSItem> items = new ArrayList<>();
    /**
     * Sign name shown in mTvChooseXingzuo. loadXingzuo turns it into a lowercased English name for
     * the horoscope request.
     */
    private String currentXingzuo;             //当前星座
    /**
     * Set by showCSItems or showError when the item list request ends. showXingZuoYs waits on it,
     * and run() and a chosen sign clear it before a reload.
     */
    private volatile boolean dataLoaded;
    /**
     * The waits of showXingZuoYs, ended in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();


    /**
     * Made with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment. showXingZuoYs posts here from an io thread so that the views are touched on
     * that Looper.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 1 means the horoscope is ready; msg.obj holds the XingZuoYsData given to
                // showXingZuoYs.
                case 1:
                    LoadingDialog.dismissLoading();
                    ysData = (XingZuoYsData) msg.obj;
                    // Taken from the response, so page binds and later reloads use the sign this
                    // data belongs to.
                    currentXingzuo = ysData.getXingzuo();
                    // Only the page on screen is updated here. Other pages get the cached ysData
                    // when onPageSelected runs for them.
                    Fragment fragment = FragmentUtils
                            .findFragment(getChildFragmentManager(), R.id.viewPager_ys, currentPage);
                    if (fragment instanceof TodayYSFragment) {
                        TodayYSFragment ysFragment = (TodayYSFragment) fragment;
                        ysFragment.stopRefresh();
                        // Position 0 gets getToday() and any other TodayYSFragment gets
                        // getTomorrow(). With currentPage 1, for example, the page shows tomorrow.
                        ysFragment.showDetail(currentPage == 0 ? ysData.getToday() : ysData.getTomorrow(),
                                currentXingzuo, currentPage, true);
                    } else if (fragment instanceof WeekYSFragment) {
                        WeekYSFragment weekYSFragment = (WeekYSFragment) fragment;
                        weekYSFragment.stopRefresh();
                        // WeekYSFragment pages get the whole response together with currentPage.
                        weekYSFragment.bindData(ysData, currentXingzuo, currentPage);
                    }
                    break;
            }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        yunshiTitles = context.getResources().getStringArray(R.array.arr_yunshi);
        presenter = new XingZuoPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView(View view) {
        YunshiPagerAdapter yunshiPagerAdapter = new YunshiPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(yunshiPagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so pages made earlier are
        // found and rebound by findFragment rather than rebuilt.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the null check, so a horoscope that arrives later is bound to the
                // page the user is on.
                currentPage = position;
                if (null == ysData) return;
                // Hands the item list to the new page first, then the cached horoscope below.
                refreshCurrentPage();
                Fragment fragment = FragmentUtils
                        .findFragment(getChildFragmentManager(), R.id.viewPager_ys, position);
                if (fragment instanceof TodayYSFragment) {
                    TodayYSFragment ysFragment = (TodayYSFragment) fragment;
                    ysFragment.showDetail(currentPage == 0 ? ysData.getToday() : ysData.getTomorrow(),
                            currentXingzuo, currentPage, true);
                } else if (fragment instanceof WeekYSFragment) {
                    WeekYSFragment weekYSFragment = (WeekYSFragment) fragment;
                    weekYSFragment.bindData(ysData, currentXingzuo, currentPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Splits the screen width into five tab slots, halves one and takes away 30 dp. On a 1080
        // px screen at density 3 that gives 1080 / 5 / 2 = 108, minus 90, so 18 px on each side.
        int padding = ScreenUtils.getScreenWidth() / 5 / 2 - ScreenUtils.dpToPx(30);
        TabLayoutUtils.setTabMargins(mTabLayout, padding, padding);

        // Dismissed by message 1 in uiHandler or by showFailure.
        LoadingDialog.showLoading(context);
        // True, so the first sign comes from today's date.
        loadXingzuo(true);
    }

    /**
     * Sends the list request and the horoscope request together. With needToday false it relies on
     * currentXingzuo already holding a sign.
     */
    public void loadXingzuo(boolean needToday) {
        // The answer arrives in showCSItems or showError, and both set dataLoaded.
        presenter.loadDataBlocks("27", "5");
        //默认取当天日期的星座
        if (needToday) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so +1 gives 1 to 12. On 21 March the call is
            // getZodiacName(3, 21).
            currentXingzuo = ZodiacUtils.getZodiacName(calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            mTvChooseXingzuo.setText(currentXingzuo);
        }
        // The answer arrives in showXingZuoYs, or in showFailure when it fails.
        presenter.loadXingZuoYs(ZodiacUtils.getEnglishName(currentXingzuo).toLowerCase());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yunshi;
    }

    @Override
    public void showCSItems(List<BaseCSItem> items) {
        // Clearing and refilling keeps the list object the pages already hold.
        this.items.clear();
        this.items.addAll(items);
        refreshCurrentPage();
        // Set after the page has its list, so the waiting horoscope is bound only after the list.
        dataLoaded = true;
    }

    private void refreshCurrentPage() {
        Fragment fragment = FragmentUtils
                .findFragment(getChildFragmentManager(), R.id.viewPager_ys, currentPage);
        if (fragment instanceof TodayYSFragment) {
            ((TodayYSFragment) fragment).showList(items);
        } else if (fragment instanceof WeekYSFragment) {
            ((WeekYSFragment) fragment).setItems(items);
        }
    }

    @Override
    public void showError(int errno, String errmsg) {
        // Code -1 shows the app's own load-failed text; any other code shows the message from the
        // answer.
        if(-1==errno){
            ToastUtils.showToast(R.string.s_load_failed);
        }else{
            ToastUtils.showToast(errmsg);
        }
        // Also set on failure, so a waiting horoscope is still shown.
        dataLoaded = true;
    }

    @Override
    public void showXingZuoYs(final XingZuoYsData data) {
        // onNext blocks an io thread while it polls. The subscription is held in subscriptions so
        // that onDestroy can end it. If the list comes 1.2 s after this call, the loop sleeps
        // three times (to 0.5, 1.0 and 1.5 s) before it posts.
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
                        //等待列表数据返回后再刷新页面
                        while (!dataLoaded && !isUnsubscribed()) {
                            // Checks every 500 ms until dataLoaded is set, then hands the data to
                            // uiHandler; a destroyed fragment ends the wait.
                            SystemClock.sleep(500);
                        }
                        // Stops a fragment that was destroyed during the last sleep from getting
                        // the message.
                        if (isUnsubscribed()) {
                            return;
                        }
                        // Message.obtain takes a Message from the pool instead of allocating one.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = data;
                        uiHandler.sendMessage(msg);
                    }
                }));
    }

    @Override
    public void showFailure(int code, String message) {
        // Ends the refresh indicator on the page on screen and the loading dialog. dataLoaded is
        // left unchanged.
        Fragment fragment = FragmentUtils
                .findFragment(getChildFragmentManager(), R.id.viewPager_ys, currentPage);
        if (fragment instanceof TodayYSFragment) {
            ((TodayYSFragment) fragment).stopRefresh();
        } else if (fragment instanceof WeekYSFragment) {
            ((WeekYSFragment) fragment).stopRefresh();
        }
        LoadingDialog.dismissLoading();
        if(-1==code){
            ToastUtils.showToast(R.string.s_load_failed);
        }else{
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void showMessage(String errCode, String errMsg) {

    }

    /**
     * Also the ActionCallback given to every page, whose run() reloads the current sign.
     */
    class YunshiPagerAdapter extends FragmentPagerAdapter implements ActionCallback {


        public YunshiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 get a TodayYSFragment and 2 to 4 a WeekYSFragment.
            // FragmentPagerAdapter calls this only when it holds no fragment for a position.
            BaseFragment fragment = null;
            if (position == 0) {
                fragment = new TodayYSFragment();
                ((TodayYSFragment) fragment).setCallback(this);
            } else if (position == 1) {
                fragment = new TodayYSFragment();
                ((TodayYSFragment) fragment).setCallback(this);
            } else if (position == 2) {
                fragment = new WeekYSFragment();
                ((WeekYSFragment) fragment).setCallback(this);
            } else if (position == 3) {
                fragment = new WeekYSFragment();
                ((WeekYSFragment) fragment).setCallback(this);
            } else if (position == 4) {
                fragment = new WeekYSFragment();
                ((WeekYSFragment) fragment).setCallback(this);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per title in arr_yunshi.
            return yunshiTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is always below getCount(), so the modulo leaves it unchanged.
            return yunshiTitles[position % yunshiTitles.length];
        }

        /**
         * Reloads without the loading dialog and without resetting the sign. Clearing dataLoaded
         * makes the horoscope wait for the new list.
         */
        @Override
        public void run() {
            dataLoaded = false;
            loadXingzuo(false);
        }
    }


    @OnClick({R.id.layout_choose_xingzuo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_xingzuo:
                // A new dialog on each click, whose listener reloads with the chosen sign.
                final ChooseXingzuoDialog dialog = new ChooseXingzuoDialog(context);
                dialog.setListener(new ValueCallback<XingZuoBean>() {
                    @Override
                    public void accept(XingZuoBean value) {
                        dialog.dismiss();
                        // The chosen sign replaces the current one before loadXingzuo(false) reads
                        // it.
                        currentXingzuo = value.getName();
                        mTvChooseXingzuo.setText(currentXingzuo);
                        // Cleared as in run(), so the horoscope waits for the new list.
                        dataLoaded = false;
                        LoadingDialog.showLoading(context);
                        loadXingzuo(false);

                    }
                });
                // Passes the current sign to the dialog's list.
                dialog.showList(currentXingzuo);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter has no view to call back.
        presenter.detachView();
        // Sets isUnsubscribed on pending waits, which ends their loops.
        subscriptions.unsubscribe();
        // Drops any message 1 already queued, so no page is bound after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        // Asks RxApiManager to cancel the calls registered under these two request paths.
        com.tamic.novate.RxApiManager.get().cancel("app.datablock/getlist.html");
        com.tamic.novate.RxApiManager.get().cancel("app.scbz/yunshi.html");
    }
}
