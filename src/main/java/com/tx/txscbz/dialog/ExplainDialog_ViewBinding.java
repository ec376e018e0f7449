/*
 * Connects ExplainDialog to its views. The constructor assigns tvExplain and sends close-icon
 * clicks through a debouncing listener to onClose, throwing if either id is missing from source.
 * unbind releases both and then refuses to run again.
 */
package com.tx.txscbz.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class ExplainDialog_ViewBinding implements Unbinder {
  private ExplainDialog target;

  private View closeView;

  public ExplainDialog_ViewBinding(final ExplainDialog target, View source) {
    this.target = target;

    View view;
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvExplain'", TextView.class);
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
    ExplainDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.tvExplain = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
