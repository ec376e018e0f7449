/*
 * Connects ChooseXingzuoDialog to its views. The constructor assigns the recycler view and hooks
 * the close icon to onClose through a debouncing click listener, throwing if either id is absent
 * from source. unbind clears both the field and the listener.
 */
package com.tx.txscbz.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class ChooseXingzuoDialog_ViewBinding implements Unbinder {
  private ChooseXingzuoDialog target;

  private View closeView;

  public ChooseXingzuoDialog_ViewBinding(final ChooseXingzuoDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_choose, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseXingzuoDialog target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
