/*
 * Binds GuideActivity's pager, page indicator and enter view from the inflated layout through
 * ButterKnife, after the base binding has done its share; unbind clears them again.
 */
package com.tx.txscbz.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txscbz.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so a layout change
    // shows up at binding time rather than later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.bootpage_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator_guide, "field 'mIndicator'", CirclePageIndicator.class);
    target.mIvEnter = Utils.findRequiredViewAsType(source, R.id.iv_guide_enter, "field 'mIvEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target is nulled first, so a second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mIvEnter = null;

    super.unbind();
  }
}
