/*
 * Connects CSFragment's four annotated view fields to views in the inflated layout and clears them
 * again. BaseFragment creates it through ButterKnife.bind and calls unbind in onDestroy.
 */
package com.tx.txscbz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txscbz.R;
import com.tx.txscbz.view.MySwipeRefreshLayout;

public class CSFragment_ViewBinding implements Unbinder {
  private CSFragment target;

  public CSFragment_ViewBinding(CSFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; a missing view fails with
    // an error that names the field from the description string.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvClose'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_mid, "field 'mTvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CSFragment target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvTitle = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
