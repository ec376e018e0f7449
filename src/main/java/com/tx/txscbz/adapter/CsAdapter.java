/*
 * Builds a fixed seven-row screen from one CSData object. Row 0 is an auto-advancing image banner,
 * row 1 a four-column grid, row 2 a pair of text links, rows 3 to 5 two-column grids under fixed
 * headings, and row 6 a vertical list. getView picks the row type from the position, inflates a
 * view or reuses one with its holder kept in the view tag, then binds it to
 * data.getData().get(position).getDetail(). Grid and list rows hand their items to CsItemAdapter,
 * and a tap opens the item's url through WebNavigator when the url is not empty. The banner's
 * Timer ticks on its own thread and posts messages to handler; setNeedSwitch pauses it and
 * stopAutoSwitch ends it.
 */
package com.tx.txscbz.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.commonlibrary.utils.Logger;
import com.dh.commonlibrary.utils.ScreenUtils;
import com.tx.txscbz.R;
import com.tx.txscbz.decoration.SpaceItemDecoration;
import com.tx.txscbz.adapter.base.OnItemClickListeners;
import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.bean.CSData;
import com.tx.txscbz.helper.WebNavigator;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("unchecked")
public class CsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Source for every row: getView indexes its list by row position, so it needs an entry for
     * each of the seven positions once set.
     */
    private CSData data;
    /**
     * Created by the first banner bind and reset to null by stopAutoSwitch, so the next banner
     * bind after a stop starts a new timer.
     */
    private Timer timer;

    /**
     * Row type ids; ListView requires getItemViewType to return values from 0 to
     * getViewTypeCount() - 1, which these five fill.
     */
    private final int typeBanner = 0;
    private final int typeNav = 1;
    private final int typeTitle = 2;
    private final int typeEmotion = 3;
    private final int typeHot = 4;

    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * adapter; the timer thread only posts here, and the ViewPager is changed only on this thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case switchMessageWhat:
                    BannerHolder holder = (BannerHolder) msg.obj;
                    // Moving forward animates, while the wrap to page 0 jumps without animation so
                    // the pager does not scroll back across every page.
                    if (msg.arg1 != 0) {
                        holder.viewPager.setCurrentItem(msg.arg1);
                    } else {
                        holder.viewPager.setCurrentItem(msg.arg1, false);
                    }
                    break;
            }
        }
    };

    /**
     * Written by the page listener on the handler's thread and read by the timer thread, hence
     * volatile; each tick advances from this value.
     */
    private volatile int currentPosition = 0;
    private final int switchMessageWhat = 1;
    /**
     * Used as both the first delay and the period of the banner timer, in milliseconds.
     */
    private final int switchInterval = 5000;

    /**
     * Pauses or resumes advancing without cancelling the timer; while false, ticks still fire but
     * send no message.
     */
    public void setNeedSwitch(boolean needSwitch) {
        Logger.log("dh", "needSwitch:" + needSwitch);
        this.needSwitch = needSwitch;
    }

    /**
     * Resets the page the next tick advances from; it does not move the pager itself.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private boolean needSwitch = true;

    /**
     * Cancels the timer and removes switch messages already queued; auto-advance resumes only when
     * a banner row is bound again.
     */
    public void stopAutoSwitch() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(switchMessageWhat);
    }

    public CsAdapter(Context context) {
        this.context = context;
    }

    public void setData(CSData data) {
        this.data = data;
    }

    /**
     * One type for each of the five row kinds.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }


    /**
     * Positions 3 to 5 share one type, so ListView may hand a view built for one of them to
     * another and only the heading and list change.
     */
    @Override
    public int getItemViewType(int position) {

        switch (position) {
            case 0:
                return typeBanner;
            case 1:
                return typeNav;
            case 2:
                return typeTitle;
            case 3:
            case 4:
            case 5:
                return typeEmotion;
            case 6:
                return typeHot;
        }

        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int viewType = getItemViewType(position);

        // Only the holder for viewType gets set; the other four stay null and are not read below.
        BannerHolder bannerHolder = null;
        NavHolder navHolder = null;
        TitleHolder titleHolder = null;
        EmotionHolder emotionHolder = null;
        HotHolder hotHolder = null;

        // New view: inflate the layout for the type, look up its children once and store them in a
        // holder as the view tag, so reuse skips findViewById.
        if (convertView == null) {

            switch (viewType) {

                case typeBanner: {
                    bannerHolder = new BannerHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_banner, null);
                    bannerHolder.viewPager = (ViewPager) convertView.findViewById(R.id.viewpager);
                    // Keeps currentPosition in step with swipes as well as timer moves, so the
                    // next tick continues from the page the user left.
                    bannerHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            currentPosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    bannerHolder.indicator = (CirclePageIndicator) convertView.findViewById(R.id.circlePageIndicator);
                    convertView.setTag(bannerHolder);
                    break;
                }
                case typeNav: {
                    navHolder = new NavHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_nav, null);
                    navHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView_item_nav);
                    navHolder.recyclerView.setNestedScrollingEnabled(false);
                    convertView.setTag(navHolder);
                    break;
                }
                case typeTitle: {
                    titleHolder = new TitleHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_jinrituijian, null);
                    titleHolder.newestView = (TextView) convertView.findViewById(R.id.tv_newest);
                    titleHolder.hotView = (TextView) convertView.findViewById(R.id.tv_hot);
                    // The row position comes from the view tag set at each bind; this link opens
                    // entry 0 of that row's details and hotView opens entry 1.
                    titleHolder.newestView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            List<BaseCSItem> details = data.getData().get(position).getDetail();
                            if (!TextUtils.isEmpty(details.get(0).getUrl()))
                                WebNavigator.startWebActivity(context, details.get(0).getUrl(), details.get(0).getImage(), details.get(0).getTitle(), true, "测算");
                        }
                    });
                    titleHolder.hotView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            List<BaseCSItem> details = data.getData().get(position).getDetail();
                            if (!TextUtils.isEmpty(details.get(1).getUrl()))
                                WebNavigator.startWebActivity(context, details.get(1).getUrl(), details.get(1).getImage(), details.get(1).getTitle(), true, "测算");
                        }
                    });
                    convertView.setTag(titleHolder);
                    break;
                }
                case typeEmotion: {
                    emotionHolder = new EmotionHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_ganqing, null);
                    emotionHolder.title = (TextView) convertView.findViewById(R.id.tv_cs_emotion_title);
                    emotionHolder.layout = convertView.findViewById(R.id.layout_emotion);
                    emotionHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView_emotion);
                    emotionHolder.recyclerView.setNestedScrollingEnabled(false);
                    convertView.setTag(emotionHolder);
                    break;
                }
                case typeHot: {
                    hotHolder = new HotHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_hot_zixun, null);
                    hotHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView_hot);
                    hotHolder.recyclerView.setNestedScrollingEnabled(false);
                    convertView.setTag(hotHolder);
                    break;
                }
            }
        } else {

            // Recycled view: ListView passes back only a view of the same type, so the tag has the
            // matching holder class.
            switch (viewType) {
                case typeBanner:
                    bannerHolder = (BannerHolder) convertView.getTag();
                    break;
                case typeNav:
                    navHolder = (NavHolder) convertView.getTag();
                    break;
                case typeTitle:
                    titleHolder = (TitleHolder) convertView.getTag();
                    break;
                case typeEmotion:
                    emotionHolder = (EmotionHolder) convertView.getTag();
                    break;
                case typeHot:
                    hotHolder = (HotHolder) convertView.getTag();
                    break;
            }
        }

        // For position 2 this list needs at least two entries, since entries 0 and 1 fill the two
        // text views.
        final List<BaseCSItem> details = data.getData().get(position).getDetail();

        switch (viewType) {

            case typeBanner:
                // A new pager adapter is made on every bind, so the pages show the current details
                // even when the view is reused.
                GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(context, details);
                bannerHolder.viewPager.setAdapter(pagerAdapter);
                bannerHolder.indicator.setViewPager(bannerHolder.viewPager);
                // Only one timer is started; it keeps the holder and details list of the first
                // bind until stopAutoSwitch. Example: with 3 pages, currentPosition 2 wraps and
                // the next page is 0; only the page listener writes currentPosition.
                if (timer == null) {
                    timer = new Timer();
                    final BannerHolder finalBannerHolder = bannerHolder;
                    // Advance the banner periodically, wrapping back to the first page after the last one
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            if (needSwitch) {
                                // The message carries the target page in arg1 and the holder in
                                // obj; the handler animates only when arg1 is not 0.
                                Message message = new Message();
                                message.what = switchMessageWhat;
                                int position = currentPosition;
                                if (position == details.size() - 1) {
                                    position = -1;
                                }
                                message.arg1 = position + 1;
                                message.obj = finalBannerHolder;
                                // Sending through handler moves the page change off the timer
                                // thread onto the handler's thread.
                                handler.sendMessage(message);
                            }

                        }
                    }, switchInterval, switchInterval);

                }
                break;
            case typeNav: {
                // A RecyclerView keeps its adapter while its row view is reused, so the layout
                // manager, decoration and click listener are added only once; later binds just
                // swap the list.
                if (navHolder.recyclerView.getAdapter() == null) {
                    navHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    navHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(22.0F), ScreenUtils.dpToPx(25.0F), ScreenUtils.dpToPx(22.0F), ScreenUtils.dpToPx(20.0F), ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F)));
                    final CsItemAdapter adapter = new CsItemAdapter(context, R.layout.item_cs_nav_sub, details, CsItemAdapter.TYPE_NAV);
                    // The listener reads the adapter's list, which later binds replace, so a tap
                    // opens the item shown.
                    adapter.setOnItemClickListener(new OnItemClickListeners.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            BaseCSItem item = adapter.getItems().get(position);
                            if (!TextUtils.isEmpty(item.getUrl()))
                                WebNavigator.startWebActivity(context, item.getUrl(), item.getImage(), item.getTitle(), true, "测算");
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    navHolder.recyclerView.setAdapter(adapter);
                } else {
                    CsItemAdapter adapter = (CsItemAdapter) navHolder.recyclerView.getAdapter();
                    adapter.setItems(details);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case typeTitle:
                // The tags carry the row position to the click listeners set when the view was
                // created.
                titleHolder.newestView.setTag(position);
                titleHolder.hotView.setTag(position);
                titleHolder.newestView.setText(details.get(0).getTitle());
                titleHolder.hotView.setText(details.get(1).getTitle());
                break;
            case typeEmotion:
                // The three rows share one layout and differ only in this heading and in their
                // list.
                if (position == 3) {
                    emotionHolder.title.setText("感情姻缘");
                } else if (position == 4) {
                    emotionHolder.title.setText("先天命运");
                } else if (position == 5) {
                    emotionHolder.title.setText("解名占卜");
                }
                // Set up once per view, as for the nav row; a view reused for another category
                // row gets that row's list.
                if (emotionHolder.recyclerView.getAdapter() == null) {
                    emotionHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    emotionHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(0, ScreenUtils.dpToPx(5.0F), 0, 0, ScreenUtils.dpToPx(8.0F), 0));
                    final CsItemAdapter adapter = new CsItemAdapter(context, R.layout.item_cs_emotion_sub, details, CsItemAdapter.TYPE_TOP);
                    adapter.setOnItemClickListener(new OnItemClickListeners.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            BaseCSItem item = adapter.getItems().get(position);
                            if (!TextUtils.isEmpty(item.getUrl()))
                                WebNavigator.startWebActivity(context, item.getUrl(), item.getImage(), item.getTitle(), true, "测算");
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    emotionHolder.recyclerView.setAdapter(adapter);
                } else {
                    CsItemAdapter adapter = (CsItemAdapter) emotionHolder.recyclerView.getAdapter();
                    adapter.setItems(details);
                    adapter.notifyDataSetChanged();
                }
                break;
            case typeHot: {
                if (hotHolder.recyclerView.getAdapter() == null) {
                    // Single column vertical list, with no item decoration unlike the grid rows.
                    hotHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    final CsItemAdapter adapter = new CsItemAdapter(context, R.layout.item_hot_news_sub, details, CsItemAdapter.TYPE_HOT);
                    adapter.setOnItemClickListener(new OnItemClickListeners.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            BaseCSItem item = adapter.getItems().get(position);
                            if (!TextUtils.isEmpty(item.getUrl()))
                                WebNavigator.startWebActivity(context, item.getUrl(), item.getImage(), item.getTitle(), true, "测算");
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    hotHolder.recyclerView.setAdapter(adapter);
                } else {
                    CsItemAdapter adapter = (CsItemAdapter) hotHolder.recyclerView.getAdapter();
                    adapter.setItems(details);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Always seven rows once data is set, however many entries data holds; 0 while data is
        // null, so the list asks for no views.
        return data == null ? 0 : 7;
    }

    @Override
    public Object getItem(int position) {
        // No row object is exposed; getView reads rows from data directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Holders cache a row view's children and are stored as that view's tag, one class per row
     * type.
     */
    static class BannerHolder {
        ViewPager viewPager;
        CirclePageIndicator indicator;
    }

    static class NavHolder {
        RecyclerView recyclerView;
    }

    static class TitleHolder {
        TextView newestView;
        TextView hotView;
    }

    /**
     * title is rewritten at each bind because one view may serve any of positions 3 to 5.
     */
    static class EmotionHolder {
        TextView title;
        RecyclerView recyclerView;
        View layout;
    }

    static class HotHolder {
        RecyclerView recyclerView;
    }

}
