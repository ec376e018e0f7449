/*
 * Builds a news screen: a header with a fixed title and a tab pager with one ZXSubFragment per
 * title in arr_zixun. Each page is told its index through its arguments. Only page 0 loads data by
 * itself when built. The other pages, and page 0 when selected again, load when onPageSelected
 * calls loadType with the tab position.
 */
package com.tx.txscbz.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.FragmentUtils;
import com.dh.commonlibrary.utils.HeaderUtils;
import com.dh.commonlibrary.utils.ScreenUtils;
import com.tx.txscbz.R;
import com.tx.txscbz.callback.ActionCallback;
import com.tx.txscbz.helper.TabLayoutUtils;

public class ZXFragment extends BaseFragment {


    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_zx)
    ViewPager mViewPager;

    @BindView(R.id.tv_header_mid)
    TextView mTvTitle;

    @BindView(R.id.iv_header_left)
    ImageView mIvClose;

    /**
     * Tab titles; their count sets the page count and the tab margin.
     */
    private String[] titles;

    @Override
    public void initData(Bundle savedInstanceState) {
        titles = context.getResources().getStringArray(R.array.arr_zixun);

    }

    @Override
    public void initView(View view) {
        // Passes the left header image to HeaderUtils.setupHeader.
        HeaderUtils.setupHeader(mIvClose);
        mTvTitle.setText("资讯");
        ZXPagerAdapter pagerAdapter = new ZXPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection reloads the first page of that tab, even if it was loaded
                // before.
                Fragment fragment = FragmentUtils
                        .findFragment(getChildFragmentManager(), R.id.viewPager_zx, position);
                if (fragment instanceof ZXSubFragment) {
                    ((ZXSubFragment) fragment).loadType(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Halves each tab's share of the screen width and takes away 20 dp. With six titles on a
        // 1080 px screen at density 3: 1080 / 6 / 2 = 90, minus 60, so 30 px on each side.
        int padding = ScreenUtils.getScreenWidth() / titles.length / 2 - ScreenUtils.dpToPx(20);
        TabLayoutUtils.setTabMargins(mTabLayout, padding, padding);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zixun;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Its run() does nothing, and getItem gives it to no page.
     */
    class ZXPagerAdapter extends FragmentPagerAdapter implements ActionCallback {


        public ZXPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ZXSubFragment();
            Bundle bundle = new Bundle();
            // The page reads this as its currentType.
            bundle.putInt("currentItem", position);
            // Only position 0 loads itself in initView; the rest wait for loadType.
            bundle.putBoolean("isFirstLoad", position == 0);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is below getCount(), so the modulo leaves it unchanged.
            return titles[position % titles.length];
        }

        @Override
        public void run() {
        }
    }

}
