/*
 * Onboarding screen that pages through four full-screen images with a circle indicator. initData
 * fills the image list, and initView needs it, because it builds the pager adapter and the page
 * listener from that list. The enter button shows only on the last page; tapping it opens
 * MainActivity and closes the guide. The inner adapter inflates one page layout per image and
 * fills it with the decoded bitmap.
 */
package com.tx.txscbz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.BitmapUtils;
import com.tx.txscbz.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.circlePageIndicator_guide)
    CirclePageIndicator mIndicator;

    @BindView(R.id.iv_guide_enter)
    TextView mIvEnter;

    @BindView(R.id.bootpage_pager)
    ViewPager mViewPager;

    /**
     * Drawable ids in display order; the list size sets the page count and the index of the last
     * page.
     */
    private List<Integer> imageIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be filled before initView, which passes this list to the adapter and reads its size
        // in the page listener.
        imageIds=new ArrayList<Integer>();
        imageIds.add(R.mipmap.guide_1);
        imageIds.add(R.mipmap.guide_2);
        imageIds.add(R.mipmap.guide_3);
        imageIds.add(R.mipmap.guide_4);
    }

    @Override
    public void initView() {
        // The listener is set on the indicator because, once bound to the pager, the indicator
        // receives page events and passes them on.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four images the last index is 3: selecting page 3 shows the enter button,
                // and pages 0 to 2 hide it.
                for (int i = 0; i < imageIds.size(); i++) {
                    if (position == imageIds.size() - 1){
                        mIvEnter.setVisibility(View.VISIBLE);
                    }else {
                        mIvEnter.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupPager(imageIds);

        mIvEnter.setOnClickListener(this);
    }

    private void setupPager(List<Integer> imageIds) {
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, imageIds);
        mViewPager.setAdapter(adapter);

        // The indicator is bound after the adapter is set so that it can read the page count.
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_guide_enter){
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            // Finishing removes the guide from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
    }

    public class GuidePagerAdapter extends PagerAdapter {
        private List<Integer> imageIds;
        private Context context;

        /**
         * Holds the page views built by instantiateItem, keyed by position.
         */
        private Map<Integer, View> viewCache = new HashMap<Integer, View>();
        private View currentView;
        private GuideItemHolder holder = null;

        /**
         * Finds the page's ImageView on first use and keeps it, so later lookups skip
         * findViewById.
         */
        private class GuideItemHolder {
            private ImageView imageView;
            private View itemView;

            private GuideItemHolder(View itemView) {
                this.itemView = itemView;
            }

            ImageView getImageView() {
                if (imageView == null) {
                    imageView = (ImageView) itemView.findViewById(R.id.bootpage_banner);
                }
                return imageView;
            }
        }

        public GuidePagerAdapter(Context context, List<Integer> imageIds) {
            this.context = context;
            this.imageIds = imageIds;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager pager = (ViewPager) container;
            // Takes a page out of the pager once it leaves the range of pages the pager keeps
            // alive.
            pager.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return imageIds.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reuses a cached view and its holder from the view tag when one is found; otherwise a
            // new page is inflated and its holder is stored as the tag.
            currentView = viewCache.get(container);

            if (currentView == null) {
                currentView = LayoutInflater.from(context).inflate(R.layout.guide_item, null);
                holder = new GuideItemHolder(currentView);
                currentView.setTag(holder);
            } else {
                holder = (GuideItemHolder) currentView.getTag();
            }

            // Decodes the drawable for this position through BitmapUtils and shows it in the page
            // image.
            holder.getImageView().setImageBitmap(BitmapUtils.readBitmap(imageIds.get(position)));

            viewCache.put(position, currentView);

            ViewPager pager = (ViewPager) container;
            // The returned view is the key object that isViewFromObject later matches by identity.
            pager.addView(currentView, 0);
            return currentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so after recreation the pager rebuilds its pages from imageIds.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
