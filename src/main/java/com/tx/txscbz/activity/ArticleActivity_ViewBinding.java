/*
 * ButterKnife binding for ArticleActivity, built on top of the base header bindings. It looks up
 * the required WebView and the header share icon, and it routes taps on the icon to onClickRight
 * through a debouncing listener. unbind clears these references and then lets the base class clear
 * the header fields.
 */
package com.tx.txscbz.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class ArticleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ArticleActivity target;

  private View headerRightView;

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw IllegalStateException when the view is missing or has the wrong type,
    // so the layout must contain both ids.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClickRight'");
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRight();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    headerRightView.setOnClickListener(null);
    headerRightView = null;

    super.unbind();
  }
}
