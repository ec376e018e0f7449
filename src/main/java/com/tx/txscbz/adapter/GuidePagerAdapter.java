/*
 * Pages a list of BaseCSItem as images for the banner ViewPager, one page per item.
 * instantiateItem takes the page view cached for the position or inflates one, tags it with the
 * position, reloads its image and adds it to the container. destroyItem only detaches the view, so
 * the cache hands it back the next time that position is shown. A tap reads the tagged position
 * and opens that item's url through WebNavigator when the url is not empty.
 */
package com.tx.txscbz.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.commonlibrary.utils.ImageLoader;
import com.tx.txscbz.R;
import com.tx.txscbz.bean.BaseCSItem;
import com.tx.txscbz.helper.WebNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private List<BaseCSItem> items;
    /**
     * Maps a position to its page view; entries are only added, so it holds at most one view per
     * position.
     */
    private Map<Integer, View> viewCache = new HashMap<>();

    public GuidePagerAdapter(Context context, List<BaseCSItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = viewCache.get(position);
        GuideItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.guide_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read from the tag at tap time, since the listener is
                    // attached only when the view is first inflated.
                    int position = (int) v.getTag(R.id.itemView_tag);
                    if (!TextUtils.isEmpty(items.get(position).getUrl()))
                        WebNavigator.startWebActivity(context, items.get(position).getUrl(), items.get(position).getImage(), items.get(position).getTitle(), true, "测算");
                }
            });
            holder = new GuideItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (GuideItemHolder) view.getTag();
        }
        // Kept under its own id so it does not replace the holder stored as the plain tag.
        view.setTag(R.id.itemView_tag, position);

        ImageLoader.loadImage(context, items.get(position).getImage(), holder.getImage());

        viewCache.put(position, view);

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    private class GuideItemHolder {

        private View itemView;
        private ImageView image;

        private GuideItemHolder(View itemView) {
            this.itemView = itemView;
        }


        /**
         * Looks up the ImageView on first use and keeps it for later binds.
         */
        ImageView getImage() {
            if (image == null)
                image = (ImageView) itemView.findViewById(R.id.bootpage_banner);
            return image;
        }
    }
}
