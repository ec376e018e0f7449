/*
 * Feeds a ListView with BaseCSItem rows, each showing an item's title and an image loaded through
 * ImageLoader. getView inflates a row once, fills a ViewHolder through ButterKnife.bind and keeps
 * it as the view tag, so a reused row skips the lookups. setItems only replaces the list; the
 * caller must call notifyDataSetChanged for the list to redraw.
 */
package com.tx.txscbz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.commonlibrary.utils.ImageLoader;
import com.tx.txscbz.R;
import com.tx.txscbz.bean.BaseCSItem;

import java.util.List;

@SuppressWarnings("unchecked")
public class TodayYSAdapter extends BaseAdapter {

    private List<BaseCSItem> items;

    private Context context;

    public TodayYSAdapter(Context context, List<BaseCSItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<BaseCSItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView and getItem are not asked for positions.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ys_ad, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the title and image are set at each bind.
        holder.tvTitle.setText(items.get(position).getTitle());
        ImageLoader.loadImage(context, items.get(position).getImage(), holder.imageView);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_ys_ad_image)
        ImageView imageView;

        @BindView(R.id.tv_ys_ad_title)
        TextView tvTitle;

        @BindView(R.id.tv_ys_ad_percent)
        TextView tvPercent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
