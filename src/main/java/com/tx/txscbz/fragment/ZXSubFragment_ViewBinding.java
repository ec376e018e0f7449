/*
 * Unbinder that writes ZXSubFragment's refresh layout and news list into the fragment's fields on
 * construction and clears them in unbind. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.tx.txscbz.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tx.txscbz.R;

/**
 * Binds ZXSubFragment's refresh layout and list with findViewById; a missing id leaves its field
 * null.
 */
public class ZXSubFragment_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, which makes it the once-only guard.
   */
  private ZXSubFragment target;

  public ZXSubFragment_ViewBinding(ZXSubFragment target, View source) {
    this.target = target;

    target.mTwinklingRefreshLayout = (TwinklingRefreshLayout) source.findViewById(R.id.refreshLayout);
    target.mListView = (ListView) source.findViewById(R.id.listView_zx);
  }

  @Override
  public void unbind() {
    ZXSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTwinklingRefreshLayout = null;
    target.mListView = null;
  }
}
