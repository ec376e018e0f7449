/*
 * Full-screen picker that lists the twelve zodiac signs. Callers register a ValueCallback with
 * setListener, then call showList with the currently chosen name. showList builds the list, binds
 * it to the RecyclerView through an adapter that highlights the row whose name matches, and shows
 * the dialog. Tapping a row passes that sign's bean to the callback but does not close the dialog;
 * the close icon or a touch outside dismisses it. The names are the same strings ZodiacUtils
 * produces, so its results can be passed straight to showList.
 */
package com.tx.txscbz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.ScreenUtils;
import com.tx.txscbz.R;
import com.tx.txscbz.adapter.base.CommonAdapter;
import com.tx.txscbz.adapter.base.OnItemClickListeners;
import com.tx.txscbz.adapter.base.ViewHolder;
import com.tx.txscbz.bean.XingZuoBean;
import com.tx.txscbz.callback.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ChooseXingzuoDialog extends Dialog{
    /**
     * Filled by ButterKnife.bind in initView and null until then.
     */
    @BindView(R.id.recyclerView_choose) RecyclerView mRecyclerView;
    /**
     * Receives the tapped sign; it may stay null, in which case taps do nothing.
     */
    private ValueCallback listener;
    public ChooseXingzuoDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, then given the full screen width and height explicitly, so
        // the dialog covers the whole screen.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_choose_xingzuo, null);
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        // Must follow setContentView, because binding looks the views up in the content.
        ButterKnife.bind(this);
        setCanceledOutside();
    }

    public void setCanceledOutside() {
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        this.dismiss();
    }

    public void setListener(ValueCallback<XingZuoBean> listener) {
        this.listener = listener;
    }

    /**
     * Each call rebuilds the list and a new adapter, so calling it again with another name
     * refreshes the highlight. Example: showList("金牛座") shades the second row and leaves the rest
     * white.
     */
    public void showList(String name) {
        final List<XingZuoBean> xingZuoBeanList = buildZodiacList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommonAdapter<XingZuoBean> adapter = new CommonAdapter<XingZuoBean>(getContext(), R.layout.item_choose_xingzuo, xingZuoBeanList) {
            @Override
            protected void convert(ViewHolder holder, XingZuoBean xingZuoBean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_choose_xingzuo);
                TextView nameView = (TextView) holder.getView(R.id.tv_choose_xingzuo_name);
                TextView timeView = (TextView) holder.getView(R.id.tv_choose_xingzuo_time);
                imageView.setImageResource(xingZuoBean.getImageResId());
                nameView.setText(xingZuoBean.getName());
                timeView.setText("("+xingZuoBean.getTime()+")");
                // 高亮当前选中的星座
                if (xingZuoBean.getName().equals(name)) {
                    // The else branch is needed because row views are recycled and would otherwise
                    // keep an earlier highlight; a null or unmatched name leaves every row white.
                    holder.getItemView().setBackgroundColor(Color.parseColor("#eaf5ff"));
                } else {
                    holder.getItemView().setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Registered after setAdapter but before show, so it is in place before any row can be
        // tapped.
        adapter.setOnItemClickListener(new OnItemClickListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (listener != null) {
                    // The position indexes the same list the adapter renders, so it maps directly
                    // to the tapped bean.
                    listener.accept(xingZuoBeanList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false, so a long press is reported as not handled.
                return false;
            }
        });
        show();
    }

    /**
     * Builds twelve beans in order from 白羊座 to 双鱼座, each with its small icon and date range; the
     * ranges match ZodiacUtils.getDateRange, and 摩羯座 spans the year end as 12.22-1.19.
     */
    private List<XingZuoBean> buildZodiacList() {
        List<XingZuoBean> result = new ArrayList<>();
        XingZuoBean bean = new XingZuoBean();
        bean.setName("白羊座");
        bean.setImageResId(R.mipmap.icon_baiyang_small);
        bean.setTime("3.21-4.19");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("金牛座");
        bean.setImageResId(R.mipmap.icon_jinniu_small);
        bean.setTime("4.20-5.20");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("双子座");
        bean.setImageResId(R.mipmap.icon_shuangzi_small);
        bean.setTime("5.21-6.21");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("巨蟹座");
        bean.setImageResId(R.mipmap.icon_juxie_small);
        bean.setTime("6.22-7.22");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("狮子座");
        bean.setImageResId(R.mipmap.icon_shizi_small);
        bean.setTime("7.23-8.22");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("处女座");
        bean.setImageResId(R.mipmap.icon_chunv_small);
        bean.setTime("8.23-9.22");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("天秤座");
        bean.setImageResId(R.mipmap.icon_tiancheng_small);
        bean.setTime("9.23-10.23");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("天蝎座");
        bean.setImageResId(R.mipmap.icon_tianxie_small);
        bean.setTime("10.24-11.22");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("射手座");
        bean.setImageResId(R.mipmap.icon_sheshou_small);
        bean.setTime("11.23-12.21");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("摩羯座");
        bean.setImageResId(R.mipmap.icon_mojie_small);
        bean.setTime("12.22-1.19");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("水瓶座");
        bean.setImageResId(R.mipmap.icon_shuiping_small);
        bean.setTime("1.20-2.18");
        result.add(bean);

        bean = new XingZuoBean();
        bean.setName("双鱼座");
        bean.setImageResId(R.mipmap.icon_shuangyu_small);
        bean.setTime("2.19-3.20");
        result.add(bean);

        return result;
    }
}
