/*
 * ButterKnife binding for SearchActivity: the edit box and the recent-search group are looked up
 * as fields, while the search button and the clear-history icon get only click listeners that call
 * the activity's onClick. Those two views are kept so unbind can remove their listeners.
 */
package com.tx.txscbz.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txscbz.R;
import com.tx.txscbz.view.MyViewGroup;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View viewTvSearch;

  private View viewDeleteRecentSearch;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mMyViewGroup = Utils.findRequiredViewAsType(source, R.id.myViewGroup_search_recent, "field 'mMyViewGroup'", MyViewGroup.class);
    // No field is set for this view; the description names only the method, so a missing id
    // reports which handler needed it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_delete_recent_search, "method 'onClick'");
    viewDeleteRecentSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than touch the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mMyViewGroup = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewDeleteRecentSearch.setOnClickListener(null);
    viewDeleteRecentSearch = null;

    super.unbind();
  }
}
