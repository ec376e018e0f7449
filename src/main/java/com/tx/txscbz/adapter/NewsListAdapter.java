/*
 * Feeds a ListView with two row layouts: news rows with picture, title, source and date, and block
 * rows with image and title. setData flattens the items of all blocks in order and interleaves
 * them into the news, one after each fifth news item, until either runs out; leftover block items
 * are dropped. getItemViewType tells the rows apart by class, and getView inflates or recycles the
 * matching holder. setData does not call notifyDataSetChanged, so callers must.
 */
package com.tx.txscbz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.utils.FragmentUtils;
import com.dh.commonlibrary.utils.ImageLoader;
import com.tx.txscbz.R;
import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.bean.CSData;
import com.tx.txscbz.bean.ZXItemBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * News list with the items of the data blocks mixed in: after every fifth news item comes the next
 * block item (the blocks' items in block order), while block items remain.
 */
public class NewsListAdapter extends BaseAdapter {

    private static final int TYPE_NEWS = 0;
    private static final int TYPE_BLOCK = 1;
    private static final int NEWS_PER_BLOCK_ITEM = 5;

    /**
     * Used to inflate rows and to start image loads; ImageLoader switches to the application
     * context on its own.
     */
    private Context context;
    /**
     * Each row's item: a ZXItemBean or a BaseCSItem.
     */
    private List<Object> rows = new ArrayList<>();

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the rows from the news and the blocks' items; a null blocks means no block items.
     */
    public void setData(CSData blocks, List<ZXItemBean> news) {
        List<BaseCSItem> blockItems = new ArrayList<>();
        if (blocks != null) {
            // When blocks is given, its getData() must not be null. Blocks with a null detail list
            // are skipped.
            for (CSData.DataBean block : blocks.getData()) {
                if (block.getDetail() != null) {
                    blockItems.addAll(block.getDetail());
                }
            }
        }
        // Replaces the rows wholesale; news must not be null.
        rows = new ArrayList<>();
        int nextBlockItem = 0;
        for (int i = 0; i < news.size(); i++) {
            rows.add(news.get(i));
            // For 12 news and 3 block items the rows are news 1-5, block 1, news 6-10, block 2,
            // news 11-12, and the third block item is dropped. Fewer than five news items means no
            // block rows at all.
            if ((i + 1) % NEWS_PER_BLOCK_ITEM == 0 && nextBlockItem < blockItems.size()) {
                rows.add(blockItems.get(nextBlockItem++));
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay the same across setData.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, so ListView keeps a
        // separate recycle pool for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a ZXItemBean is treated as a block row, matching the two kinds
        // setData adds.
        return rows.get(position) instanceof ZXItemBean ? TYPE_NEWS : TYPE_BLOCK;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes only a convertView from a row of the same view type, so the tag casts
        // below match the holder kind.
        if (getItemViewType(position) == TYPE_NEWS) {
            NewsHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
                holder = new NewsHolder();
                holder.pic = (ImageView) convertView.findViewById(R.id.iv_news_pic);
                holder.title = (TextView) convertView.findViewById(R.id.tv_news_title);
                holder.from = (TextView) convertView.findViewById(R.id.tv_news_from);
                holder.date = (TextView) convertView.findViewById(R.id.tv_news_date);
                convertView.setTag(holder);
            } else {
                holder = (NewsHolder) convertView.getTag();
            }
            ZXItemBean item = (ZXItemBean) rows.get(position);
            holder.title.setText(item.getTitle());
            // Each bind starts a new Glide load into the recycled ImageView, which replaces that
            // view's earlier request.
            ImageLoader.loadImage(context, item.getPic(), holder.pic);
            holder.from.setText(item.getFrom());
            holder.date.setText(formatDate(item.getArticle_date()));
        } else {
            BlockHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_news_block, parent, false);
                holder = new BlockHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_block_image);
                holder.title = (TextView) convertView.findViewById(R.id.tv_block_title);
                convertView.setTag(holder);
            } else {
                holder = (BlockHolder) convertView.getTag();
            }
            BaseCSItem item = (BaseCSItem) rows.get(position);
            holder.title.setText(item.getTitle());
            ImageLoader.loadImage(context, item.getImage(), holder.image);
        }
        return convertView;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" is shown as its day; anything else as given.
     */
    private static String formatDate(String articleDate) {
        // A null date is passed through without parsing.
        Date date = articleDate == null ? null : FragmentUtils.parseDate(articleDate);
        // When parsing fails, the raw text is shown as given.
        return date == null ? articleDate : FragmentUtils.formatDate(date);
    }

    /**
     * Kept in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class NewsHolder {
        ImageView pic;
        TextView title;
        TextView from;
        TextView date;
    }

    static class BlockHolder {
        ImageView image;
        TextView title;
    }
}
