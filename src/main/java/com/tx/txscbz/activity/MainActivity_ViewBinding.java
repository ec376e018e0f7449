/*
 * ButterKnife binding for MainActivity: it finds the three tab buttons, casts them to RadioButton
 * for the fields, and routes a click on any of them to the activity's single onClick, which tells
 * them apart by view id. The views are also kept in private fields so unbind can detach the
 * listeners.
 */
package com.tx.txscbz.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  /**
   * Held only to remove this view's click listener in unbind.
   */
  private View viewGuideYunshi;

  private View viewGuideZixun;

  private View viewGuideCs;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guide_yunshi, "field 'mGuideYunshi' and method 'onClick'");
    target.mGuideYunshi = Utils.castView(view, R.id.guide_yunshi, "field 'mGuideYunshi'", RadioButton.class);
    viewGuideYunshi = view;
    // DebouncingOnClickListener lets a rapid double tap reach onClick only once, so quick taps do
    // not queue two tab switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_zixun, "field 'mGuideZixun' and method 'onClick'");
    target.mGuideZixun = Utils.castView(view, R.id.guide_zixun, "field 'mGuideZixun'", RadioButton.class);
    viewGuideZixun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_cs, "field 'mGuideCs' and method 'onClick'");
    target.mGuideCs = Utils.castView(view, R.id.guide_cs, "field 'mGuideCs'", RadioButton.class);
    viewGuideCs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Fields and listeners are cleared before super.unbind, so the activity holds no bound views
    // after this returns; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideYunshi = null;
    target.mGuideZixun = null;
    target.mGuideCs = null;

    viewGuideYunshi.setOnClickListener(null);
    viewGuideYunshi = null;
    viewGuideZixun.setOnClickListener(null);
    viewGuideZixun = null;
    viewGuideCs.setOnClickListener(null);
    viewGuideCs = null;

    super.unbind();
  }
}
