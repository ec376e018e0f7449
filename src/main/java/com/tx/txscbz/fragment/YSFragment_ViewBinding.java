/*
 * Links YSFragment to its layout. The constructor finds each required view by id, stores it in the
 * fragment's field and routes clicks on layout_choose_xingzuo to onClick through a debouncing
 * listener. unbind nulls the fields and removes the listener, and works only once.
 */
package com.tx.txscbz.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class YSFragment_ViewBinding implements Unbinder {
  private YSFragment target;

  /**
   * Kept so that unbind can take the click listener off this view.
   */
  private View viewChooseXingzuo;

  public YSFragment_ViewBinding(final YSFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mTvChooseXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_choose_xingzuo, "field 'mTvChooseXingzuo'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_ys, "field 'mViewPager'", ViewPager.class);
    // findRequiredView fails if the layout lacks this id, with the text naming the method it
    // serves.
    view = Utils.findRequiredView(source, R.id.layout_choose_xingzuo, "method 'onClick'");
    viewChooseXingzuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    YSFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTvChooseXingzuo = null;
    target.mViewPager = null;

    // Removing the listener stops later clicks from reaching a fragment that is gone.
    viewChooseXingzuo.setOnClickListener(null);
    viewChooseXingzuo = null;
  }
}
