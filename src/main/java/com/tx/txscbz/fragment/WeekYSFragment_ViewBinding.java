/*
 * Binds WeekYSFragment to its inflated layout by looking up each id in source, assigning the view
 * fields and routing five clickable views to the fragment's onClick through debouncing listeners.
 * unbind reverses this: it nulls the fields, then detaches and drops every listener. target
 * doubles as a flag, so the binding can be cleared only once.
 */
package com.tx.txscbz.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class WeekYSFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that is how a second unbind is detected.
     */
    private WeekYSFragment target;

    /**
     * Kept only so unbind can detach the listeners; health and fortune have no field in the
     * fragment, so they are reachable only here.
     */
    private View zhiNanView;
    private View loveView;
    private View workView;
    private View healthView;
    private View fortuneView;

    public WeekYSFragment_ViewBinding(final WeekYSFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error that uses the quoted description if the id is absent or
        // the view has the wrong type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView_ys, "field 'mListView'", ListView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_week_ys, "field 'mIvImage'", ImageView.class);
        target.mTvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_week_ys_valid_time, "field 'mTvValidTime'", TextView.class);
        target.mTvZhishuLove = Utils.findRequiredViewAsType(source, R.id.tv_zhishu_love, "field 'mTvZhishuLove'", TextView.class);
        target.mTvZhishuCareer = Utils.findRequiredViewAsType(source, R.id.tv_zhishu_career, "field 'mTvZhishuCareer'", TextView.class);
        target.mTvZhishuHealth = Utils.findRequiredViewAsType(source, R.id.tv_zhishu_health, "field 'mTvZhishuHealth'", TextView.class);
        target.mTvZhishuMoney = Utils.findRequiredViewAsType(source, R.id.tv_zhishu_money, "field 'mTvZhishuMoney'", TextView.class);
        target.mIvZhishuWork = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'mIvZhishuWork'", ImageView.class);
        target.mIvZhishuLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'mIvZhishuLove'", ImageView.class);
        target.mIvZhishuHealth = Utils.findRequiredViewAsType(source, R.id.iv_health, "field 'mIvZhishuHealth'", ImageView.class);
        target.mIvZhishuFortune = Utils.findRequiredViewAsType(source, R.id.iv_fortune, "field 'mIvZhishuFortune'", ImageView.class);
        // Looked up once as a plain View so that the same instance is both cast into the field and
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_week_ys_zhinan, "field 'mTvZhiNan' and method 'onClick'");
        target.mTvZhiNan = Utils.castView(view, R.id.tv_week_ys_zhinan, "field 'mTvZhiNan'", TextView.class);
        zhiNanView = view;
        // Butterknife's debouncing listener suppresses rapid repeat clicks before forwarding to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_ys_love, "field 'mTvLove' and method 'onClick'");
        target.mTvLove = Utils.castView(view, R.id.tv_week_ys_love, "field 'mTvLove'", TextView.class);
        loveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_ys_work, "field 'mTvWork' and method 'onClick'");
        target.mTvWork = Utils.castView(view, R.id.tv_week_ys_work, "field 'mTvWork'", TextView.class);
        workView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the click is bound here; the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_week_ys_health, "method 'onClick'");
        healthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_ys_fortune, "method 'onClick'");
        fortuneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Throws on a second call. Otherwise it clears the target's view fields, then removes each
     * listener so that the views no longer reference this binding or the fragment.
     */
    @Override
    public void unbind() {
        WeekYSFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call hits the IllegalStateException above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mListView = null;
        target.mScrollView = null;
        target.mIvImage = null;
        target.mTvValidTime = null;
        target.mTvZhishuLove = null;
        target.mTvZhishuCareer = null;
        target.mTvZhishuHealth = null;
        target.mTvZhishuMoney = null;
        target.mIvZhishuWork = null;
        target.mIvZhishuLove = null;
        target.mIvZhishuHealth = null;
        target.mIvZhishuFortune = null;
        target.mTvZhiNan = null;
        target.mTvLove = null;
        target.mTvWork = null;

        zhiNanView.setOnClickListener(null);
        zhiNanView = null;
        loveView.setOnClickListener(null);
        loveView = null;
        workView.setOnClickListener(null);
        workView = null;
        healthView.setOnClickListener(null);
        healthView = null;
        fortuneView.setOnClickListener(null);
        fortuneView = null;
    }
}
