/*
 * Shows one zodiac's fortune in one of three modes picked by tabType: 2 (week), 3 (month) or 4
 * (year). The host calls bindData with a XingZuoYsData, a zodiac name and the tab, which sets the
 * icon, the labels, the validity text and the scores. For tab 4 the data comes from the
 * "nianyun.json" asset instead of ysData. weekData holds either the week bean or the year entry,
 * and onClick reads it, or monthData, to pick the text for its ExplainDialog, so bindData must run
 * before any label is tapped. Pull-to-refresh fires the callback, and the host ends the spinner
 * with stopRefresh.
 */
package com.tx.txscbz.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.DrawablePosition;
import com.dh.commonlibrary.utils.FragmentUtils;
import com.dh.commonlibrary.utils.HeaderUtils;
import com.google.gson.Gson;
import com.tx.txscbz.R;
import com.tx.txscbz.adapter.TodayYSAdapter;
import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.bean.XingZuoYsData;
import com.tx.txscbz.callback.ActionCallback;
import com.tx.txscbz.dialog.ExplainDialog;
import com.tx.txscbz.helper.WebNavigator;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekYSFragment extends BaseFragment {
    @BindView(R.id.tv_week_ys_valid_time)
    TextView mTvValidTime;
    @BindView(R.id.tv_zhishu_love)
    TextView mTvZhishuLove;
    @BindView(R.id.tv_zhishu_career)
    TextView mTvZhishuCareer;
    @BindView(R.id.tv_zhishu_health)
    TextView mTvZhishuHealth;
    @BindView(R.id.tv_zhishu_money)
    TextView mTvZhishuMoney;
    @BindView(R.id.iv_week_ys)
    ImageView mIvImage;
    @BindView(R.id.listView_ys)
    ListView mListView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_week_ys_zhinan)
    TextView mTvZhiNan;
    @BindView(R.id.tv_week_ys_love)
    TextView mTvLove;
    @BindView(R.id.tv_week_ys_work)
    TextView mTvWork;
    @BindView(R.id.iv_work)
    ImageView mIvZhishuWork;
    @BindView(R.id.iv_love)
    ImageView mIvZhishuLove;
    @BindView(R.id.iv_health)
    ImageView mIvZhishuHealth;
    @BindView(R.id.iv_fortune)
    ImageView mIvZhishuFortune;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    private TodayYSAdapter adapter;
    /**
     * Run on swipe-to-refresh; while null, a pull starts the spinner but nothing else happens.
     */
    private ActionCallback callback;
    /**
     * Full name from the last bindData; loadYearData matches it against each entry's "xingzuo"
     * key.
     */
    private String zodiacName;
    /**
     * Mode from the last bindData (2, 3 or 4); onClick reads it to decide which bean and getter to
     * use.
     */
    private int tabType;
    /**
     * Holds the week bean in tab 2 and the year entry in tab 4; case 4 checks its xingzuo to skip
     * rereading the asset.
     */
    private XingZuoYsData.WeekBean weekData;
    /**
     * Set only in tab 3 and read only by onClick when tabType is 3.
     */
    private XingZuoYsData.MonthBean monthData;

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Left empty because all content arrives through bindData and setItems.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 加载今年运势数据
     */
    private void loadYearData() {
        // Reads the whole asset as UTF-8 and scans the "data" array for the first entry whose
        // "xingzuo" equals zodiacName, then maps that entry to a WeekBean with Gson; if nothing
        // matches or parsing fails, weekData keeps its previous value.
        try {
            String json = new String(FragmentUtils.readAsset(context, "nianyun.json"), "utf-8");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                String xingzuo = object.getString("xingzuo");
                // zodiacName must already be set by bindData, otherwise this call throws.
                if (zodiacName.equals(xingzuo)) {
                    weekData = (new Gson()).fromJson(object.toString(), XingZuoYsData.WeekBean.class);
                    // Stamps the exact requested name so that case 4's comparison matches on the
                    // next bind and the asset is not read again.
                    weekData.setXingzuo(zodiacName);
                    break;
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Errors are only printed; callers continue with whatever weekData held before.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the adapter and attaches it; later calls reuse it. The views must
     * already be bound because mListView is used directly.
     */
    public void setItems(List<BaseCSItem> items) {
        if (adapter == null) {
            adapter = new TodayYSAdapter(context, items);
            mListView.setAdapter(adapter);
        } else if (adapter != null) {
            // Replaces the rows and notifies so the ListView redraws with the new list.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Precondition: the views are bound, zodiacName has at least two characters, and ysData's week
     * or month bean is non-null for tab 2 or 3. Any other tabType only scrolls, stores the fields
     * and sets the icon.
     */
    public void bindData(final XingZuoYsData ysData, final String zodiacName, final int tabType) {
        // Resets the scroll position so that newly bound content is shown from the top.
        mScrollView.scrollTo(0, 0);
        this.zodiacName = zodiacName;
        this.tabType = tabType;

        // Only the first two characters pick the icon; a name starting with "双鱼" gets
        // icon_shuangyu.
        setZodiacIcon(zodiacName.substring(0, 2));
        // 2: week, 3: month, 4: year
        switch (tabType) {
            case 2:
                weekData = ysData.getWeek();
                mTvZhiNan.setText("指南");
                mTvZhiNan.setTextColor(Color.parseColor("#33b099"));
                HeaderUtils.setDrawable(context, mTvZhiNan, R.mipmap.icon_zhinan, DrawablePosition.TOP);

                // Start and end strings in "yyyy年MM月dd日" form are reparsed and re-emitted as
                // "yyyy/MM/dd" for the validity line.
                Date startDate = FragmentUtils.parseDate(weekData.getStart_time(), "yyyy年MM月dd日");
                Date endDate = FragmentUtils.parseDate(weekData.getEnd_time(), "yyyy年MM月dd日");
                String startText = FragmentUtils.formatDate(startDate, "yyyy/MM/dd");
                String endText = FragmentUtils.formatDate(endDate, "yyyy/MM/dd");
                mTvValidTime.setText(String.format("有效日期: %1$s - %2$s", startText, endText));

                mTvZhishuCareer.setText(formatPercent(weekData.getScore().getWork()));
                mTvZhishuHealth.setText(formatPercent(weekData.getScore().getHealth()));
                mTvZhishuLove.setText(formatPercent(weekData.getScore().getLove()));
                mTvZhishuMoney.setText(formatPercent(weekData.getScore().getFortune()));
                break;
            case 3:
                monthData = ysData.getMonth();
                mTvZhiNan.setText("学习");
                mTvZhiNan.setTextColor(Color.parseColor("#74b3d1"));
                HeaderUtils.setDrawable(context, mTvZhiNan, R.mipmap.icon_study, DrawablePosition.TOP);
                // Only year and month are parsed; Calendar.MONTH is zero-based, so a parsed MONTH
                // of 0 is shown as "1月".
                Date date = FragmentUtils.parseDate(monthData.getTime(), "yyyy年MM月");
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.setTime(date);
                int month = monthCalendar.get(Calendar.MONTH);
                mTvValidTime.setText(String.format("有效日期: %1$d月", month + 1));
                mTvZhishuCareer.setText(formatPercent(monthData.getScore().getWork()));
                mTvZhishuHealth.setText(formatPercent(monthData.getScore().getHealth()));
                mTvZhishuLove.setText(formatPercent(monthData.getScore().getLove()));
                mTvZhishuMoney.setText(formatPercent(monthData.getScore().getFortune()));
                break;
            case 4:
                // Reads the asset only when no data is held or the held data belongs to another
                // zodiac.
                if (weekData == null || !weekData.getXingzuo().equals(zodiacName)) {
                    loadYearData();
                }
                // Year mode relabels three headers; onClick maps them the same way (zhinan shows
                // love text, love shows synthesize).
                mTvLove.setText("整体");
                mTvLove.setTextColor(Color.parseColor("#475dcf"));
                HeaderUtils.setDrawable(context, mTvLove, R.mipmap.icon_synthesize, DrawablePosition.TOP);

                mTvZhiNan.setText("爱情");
                mTvZhiNan.setTextColor(Color.parseColor("#1e9dff"));
                HeaderUtils.setDrawable(context, mTvZhiNan, R.mipmap.icon_aiqing, DrawablePosition.TOP);

                mTvWork.setText("工作");
                mTvWork.setTextColor(Color.parseColor("#e25a80"));
                HeaderUtils.setDrawable(context, mTvWork, R.mipmap.icon_work, DrawablePosition.TOP);

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // The year comes from the device clock, not from the loaded data.
                mTvValidTime.setText(String.format("有效日期: %1$d年", year));
                // Year scores are shown as star images instead of the percent TextViews.
                HeaderUtils.hideViews(mTvZhishuCareer, mTvZhishuHealth, mTvZhishuLove, mTvZhishuMoney);
                HeaderUtils.showViews(mIvZhishuWork, mIvZhishuFortune, mIvZhishuHealth, mIvZhishuLove);
                mIvZhishuWork.setImageResource(getStarIcon(weekData.getScore().getWork()));
                mIvZhishuLove.setImageResource(getStarIcon(weekData.getScore().getLove()));
                mIvZhishuHealth.setImageResource(getStarIcon(weekData.getScore().getHealth()));
                mIvZhishuFortune.setImageResource(getStarIcon(weekData.getScore().getFortune()));
                break;
        }
    }

    /**
     * Parses score as an integer; values 1 to 4 pick the matching star icon, and any other number
     * (for example 5 or 0) keeps icon_star_5. A non-numeric string throws NumberFormatException.
     */
    private int getStarIcon(String score) {
        int res = R.mipmap.icon_star_5;
        switch (Integer.valueOf(score)) {
            case 1:
                res = R.mipmap.icon_star_1;
                break;
            case 2:
                res = R.mipmap.icon_star_2;
                break;
            case 3:
                res = R.mipmap.icon_star_3;
                break;
            case 4:
                res = R.mipmap.icon_star_4;
                break;
        }
        return res;
    }

    /**
     * Multiplies by ten and truncates: "8.5" gives 85.0, which becomes "85%", and "7.25" gives
     * 72.5, which becomes "72%".
     */
    private String formatPercent(String score) {
        return ((int) (Float.valueOf(score) * 10)) + "%";
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The callback does the reload; the host is expected to call stopRefresh
                // afterwards to hide the spinner.
                if (callback != null) {
                    callback.run();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a URL are ignored; otherwise the URL, image and title open a web
                // page under the "运势" label.
                BaseCSItem item = (BaseCSItem) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(item.getUrl())) {
                    WebNavigator.startWebActivity(context, item.getUrl(), item.getImage(), item.getTitle(), true, "运势");
                }
            }
        });
    }

    /**
     * Checks the two-character prefix against twelve literals; an unmatched prefix leaves the
     * current image unchanged.
     */
    private void setZodiacIcon(String title) {
        if ("双鱼".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_shuangyu);
        } else if ("水瓶".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_shuipin);
        } else if ("白羊".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_baiyang);
        } else if ("金牛".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_jinniu);
        } else if ("双子".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_shuangzi);
        } else if ("巨蟹".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_juxie);
        } else if ("狮子".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_shizi);
        } else if ("处女".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_chunv);
        } else if ("天秤".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_tianchen);
        } else if ("天蝎".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_tianxie);
        } else if ("射手".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_sheshou);
        } else if ("摩羯".equals(title)) {
            mIvImage.setImageResource(R.mipmap.icon_mojie);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_ys;
    }

    /**
     * Builds a title from tabType, then picks the text by which label was tapped and by that
     * title. For an unknown tabType the text stays empty; a null bean for the current mode throws.
     */
    @OnClick({R.id.tv_week_ys_zhinan, R.id.tv_week_ys_love, R.id.tv_week_ys_work, R.id.tv_week_ys_fortune, R
            .id.tv_week_ys_health})
    public void onClick(View view) {
        String title = "";
        if (tabType == 2) {
            title = "本周运势";
        } else if (tabType == 3) {
            title = "本月运势";
        } else if (tabType == 4) {
            title = "今年运势";
        }
        String text = "";
        switch (view.getId()) {
            case R.id.tv_week_ys_zhinan:
                if ("本周运势".equals(title)) {
                    text = weekData.getWarn();
                } else if ("本月运势".equals(title)) {
                    text = monthData.getStudy();
                } else if ("今年运势".equals(title)) {
                    text = weekData.getLove();
                }
                break;
            case R.id.tv_week_ys_love:
                if ("本周运势".equals(title)) {
                    text = weekData.getLove();
                } else if ("本月运势".equals(title)) {
                    text = monthData.getLove();
                } else if ("今年运势".equals(title)) {
                    text = weekData.getSynthesize();
                }
                break;
            case R.id.tv_week_ys_work:
                if ("本周运势".equals(title)) {
                    text = weekData.getWork();
                } else if ("本月运势".equals(title)) {
                    text = monthData.getWork();
                } else if ("今年运势".equals(title)) {
                    text = weekData.getWork();
                }
                break;
            case R.id.tv_week_ys_fortune:
                if ("本周运势".equals(title)) {
                    text = weekData.getFortune();
                } else if ("本月运势".equals(title)) {
                    text = monthData.getFortune();
                } else if ("今年运势".equals(title)) {
                    text = weekData.getFortune();
                }
                break;
            case R.id.tv_week_ys_health:
                if ("本周运势".equals(title)) {
                    text = weekData.getHealth();
                } else if ("本月运势".equals(title)) {
                    text = monthData.getHealth();
                } else if ("今年运势".equals(title)) {
                    text = weekData.getHealth();
                }
                break;
        }
        // The dialog is shown even when text is empty.
        ExplainDialog dialog = new ExplainDialog(context);
        dialog.setExplainText(text);
        dialog.show();
    }

    /**
     * Guarded because the view fields are nulled by unbind, so this is a no-op once the view is
     * gone.
     */
    public void stopRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
