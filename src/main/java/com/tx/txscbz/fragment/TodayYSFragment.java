/*
 * Displays one zodiac sign's fortune as a ring view with the overall score, four percentage
 * indexes, a warning text and a clickable article list. The host pushes data in through showDetail
 * and showList and ends the spinner with stopRefresh. Pull-to-refresh only runs the callback from
 * setCallback, so the host has to reload and call these methods itself. showDetail and showList
 * use views set up in initView, so they must run after the view is created.
 */
package com.tx.txscbz.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.ViewUtils;
import com.tx.txscbz.R;
import com.tx.txscbz.adapter.TodayYSAdapter;
import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.bean.XingZuoYsData;
import com.tx.txscbz.callback.ActionCallback;
import com.tx.txscbz.helper.WebNavigator;
import com.tx.txscbz.helper.ZodiacUtils;
import com.tx.txscbz.view.RoundView;

import java.util.List;

/**
 * Shows one day's fortune for a zodiac sign. The data comes from outside through showDetail and
 * showList; refresh asks the callback set by setCallback.
 */
public class TodayYSFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.listView_ys)
    ListView mListView;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    private TodayYSAdapter adapter;

    /**
     * Found with findViewById in initView rather than through ButterKnife, so unbind does not
     * clear them.
     */
    private TextView loveText, careerText, healthText, moneyText, explainText, xingzuoExplainText, explainTitleText;

    private RoundView roundView;

    /**
     * Optional; when it is null a pull does nothing and the spinner keeps turning until
     * stopRefresh is called.
     */
    private ActionCallback callback;

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TodayYSFragment.this.callback != null) {
                    TodayYSFragment.this.callback.run();
                }
            }
        });

        roundView = (RoundView) view.findViewById(R.id.roundView);
        explainText = (TextView) view.findViewById(R.id.tv_ys_explain);
        loveText = (TextView) view.findViewById(R.id.tv_zhishu_love);
        careerText = (TextView) view.findViewById(R.id.tv_zhishu_career);
        healthText = (TextView) view.findViewById(R.id.tv_zhishu_health);
        moneyText = (TextView) view.findViewById(R.id.tv_zhishu_money);
        xingzuoExplainText = (TextView) view.findViewById(R.id.tv_ys_xingzuo_explain);
        explainTitleText = (TextView) view.findViewById(R.id.tv_ys_explain_title);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked row's item comes from the adapter. Rows without a URL do nothing;
                // other rows open a web page with the item's image and title.
                BaseCSItem item = (BaseCSItem) adapterView.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(item.getUrl())) {
                    WebNavigator.startWebActivity(context, item.getUrl(), item.getImage(), item.getTitle(), true, "运势");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_ys;
    }

    public void stopRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The first call creates the adapter with the list; later calls swap the items into the same
     * adapter and redraw it.
     */
    public void showList(List<BaseCSItem> data) {
        if (adapter == null) {
            adapter = new TodayYSAdapter(context, data);
            mListView.setAdapter(adapter);
        } else {
            if (adapter != null) {
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void showDetail(XingZuoYsData.TodayBean bean, String xingzuoName, int type, boolean isNoAnimation) {
        // Scrolls back to the top so a new sign's details start from the beginning.
        mScrollView.scrollTo(0, 0);
        xingzuoExplainText.setText(getString(R.string.s_xingzuo_explain, bean.getConstellation(), bean.getNumber(), bean.getColor()));
        ViewUtils.show(roundView);
        // Only turns animation off; passing false leaves the ring's current flag unchanged.
        if (isNoAnimation) {
            roundView.setAnimationFlag(false);
        }
        // type 0 labels the view as today and 1 as tomorrow; any other value leaves the previous
        // title and ring labels in place.
        if (type == 0) {
            explainTitleText.setText("今日详解");
            roundView.setContent("今日运势", xingzuoName, ZodiacUtils.getDateRange(xingzuoName));
        } else if (type == 1) {
            explainTitleText.setText("明日详解");
            roundView.setContent("明日运势", xingzuoName, ZodiacUtils.getDateRange(xingzuoName));
        }
        // The overall score must be an integer string, or parseInt throws NumberFormatException. A
        // score of 75 gives 75 * 360 / 100 = 270 degrees.
        int total = Integer.parseInt(bean.getSynthesize());
        // 综合指数按百分比换算成圆环角度
        roundView.setAngle((total * 360f / 100f), false);
        // The four indexes are shown as given with a percent sign appended, so 80 becomes 80%.
        loveText.setText(bean.getLove() + "%");
        careerText.setText(bean.getWork() + "%");
        healthText.setText(bean.getHealth() + "%");
        moneyText.setText(bean.getFortune() + "%");
        explainText.setText(bean.getWarn());
    }
}
