/*
 * Hand-written ButterKnife binding for BaseActivity's header. Every view is looked up optionally,
 * so a view that is missing leaves its field null instead of failing. The back click is only wired
 * when the left icon exists. unbind nulls each field and detaches the listener, and a second call
 * throws.
 */
package com.tx.txscbz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View headerLeftView;

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // Plain findViewById plus castView gives null for a missing icon; castView still throws if a
    // view with this id has a different type.
    view = source.findViewById(R.id.iv_header_left);
    target.mIvClose = Utils.castView(view, R.id.iv_header_left, "field 'mIvClose'", ImageView.class);
    // The click listener is attached, and later removed, only when the icon is present.
    if (view != null) {
      headerLeftView = view;
      // DebouncingOnClickListener drops rapid repeat taps, so back is not delivered twice for a
      // double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.back(v);
        }
      });
    }
    // findOptionalViewAsType returns null for an absent view, so these header fields are allowed
    // to be missing.
    target.mIvRight = Utils.findOptionalViewAsType(source, R.id.iv_header_right, "field 'mIvRight'", ImageView.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_header_mid, "field 'mTvTitle'", TextView.class);
    target.mTvRightTitle = Utils.findOptionalViewAsType(source, R.id.tv_header_right, "field 'mTvRightTitle'", TextView.class);
    target.mTvLeftTitle = Utils.findOptionalViewAsType(source, R.id.tv_header_left, "field 'mTvLeftTitle'", TextView.class);
    target.mLayoutHeaderRight = Utils.findOptionalViewAsType(source, R.id.layout_header_right, "field 'mLayoutHeaderRight'", RelativeLayout.class);
    target.mLayoutHeaderLeft = Utils.findOptionalViewAsType(source, R.id.layout_header_left, "field 'mLayoutHeaderLeft'", RelativeLayout.class);
    target.mLayoutHeader = Utils.findOptionalViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvRight = null;
    target.mTvTitle = null;
    target.mTvRightTitle = null;
    target.mTvLeftTitle = null;
    target.mLayoutHeaderRight = null;
    target.mLayoutHeaderLeft = null;
    target.mLayoutHeader = null;

    // headerLeftView is null when no left icon was found, so there is no listener to remove.
    if (headerLeftView != null) {
      headerLeftView.setOnClickListener(null);
      headerLeftView = null;
    }
  }
}
