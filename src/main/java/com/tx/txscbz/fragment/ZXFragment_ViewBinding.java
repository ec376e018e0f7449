/*
 * Links ZXFragment to its layout: the constructor stores four required views in the fragment's
 * fields, and unbind nulls them again. Nothing here sets a click listener.
 */
package com.tx.txscbz.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class ZXFragment_ViewBinding implements Unbinder {
  private ZXFragment target;

  public ZXFragment_ViewBinding(ZXFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvClose'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_zx, "field 'mViewPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_mid, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ZXFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mIvClose = null;
    target.mViewPager = null;
    target.mTvTitle = null;
  }
}
