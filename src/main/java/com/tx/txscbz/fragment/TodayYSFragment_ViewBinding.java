/*
 * Connects TodayYSFragment's refresh layout, list and scroll view to the inflated layout and
 * clears them on unbind. The fragment's other views are looked up directly and are not handled
 * here.
 */
package com.tx.txscbz.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class TodayYSFragment_ViewBinding implements Unbinder {
  private TodayYSFragment target;

  public TodayYSFragment_ViewBinding(TodayYSFragment target, View source) {
    this.target = target;

    // A lookup fails with an error naming the field if the id is missing or the view has another
    // type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView_ys, "field 'mListView'", ListView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    TodayYSFragment target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mScrollView = null;
  }
}
