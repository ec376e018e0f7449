/*
 * Binds a list of BaseCSItem into RecyclerView rows in one of three styles fixed at construction:
 * TYPE_NAV shows an image and title, TYPE_TOP a title and a rounded-corner image, and TYPE_HOT a
 * title and an image, or a built-in placeholder when the image url is empty. convert is the
 * per-row hook it overrides from CommonAdapter.
 */
package com.tx.txscbz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.utils.ImageLoader;
import com.dh.commonlibrary.utils.ScreenUtils;
import com.tx.txscbz.R;
import com.tx.txscbz.adapter.base.CommonAdapter;
import com.tx.txscbz.adapter.base.ViewHolder;
import com.tx.txscbz.bean.BaseCSItem;

import java.util.List;

@SuppressWarnings("unchecked")
public class CsItemAdapter extends CommonAdapter<BaseCSItem> {

    public static final int TYPE_NAV = 1;
    public static final int TYPE_TOP = 2;
    public static final int TYPE_HOT = 3;

    /**
     * Set only by the constructor; a value other than the three constants leaves each row unbound.
     */
    private int mode = 0;

    public CsItemAdapter(Context context, int layoutId, List<BaseCSItem> items, int type) {
        super(context, layoutId, items);
        this.mode = type;
    }

    /**
     * Only swaps the list reference, so the caller must call notifyDataSetChanged afterwards, as
     * CsAdapter does.
     */
    public void setItems(List<BaseCSItem> items) {
        this.items = items;
    }

    public List<BaseCSItem> getItems() {
        return items;
    }

    @Override
    protected void convert(ViewHolder holder, BaseCSItem item, int position) {

        if (mode == TYPE_NAV) {
            ImageView imageView = holder.getView(R.id.iv_nav_image);
            TextView textView = holder.getView(R.id.tv_nav_name);
            ImageLoader.loadImage(context, item.getImage(), imageView);
            textView.setText(item.getTitle());
        } else if (mode == TYPE_TOP) {
            ImageView imageView = holder.getView(R.id.iv_top_left);
            TextView textView = holder.getView(R.id.tv_top_left);
            textView.setText(item.getTitle());
            // Corner radius of 4 dp, converted to pixels.
            ImageLoader.loadRoundedImage(context, item.getImage(), imageView, ScreenUtils.dpToPx(4.0F));
        } else if (mode == TYPE_HOT) {
            ImageView imageView = holder.getView(R.id.iv_cs_hot_top);
            TextView textView = holder.getView(R.id.tv_cs_hot_top_title);
            // An empty image url shows the bundled placeholder instead of starting a load.
            if (TextUtils.isEmpty(item.getImage())) {
                imageView.setImageResource(R.mipmap.icon_test);
            } else {
                ImageLoader.loadImage(context, item.getImage(), imageView);
            }
            textView.setText(item.getTitle());
        }

    }
}
