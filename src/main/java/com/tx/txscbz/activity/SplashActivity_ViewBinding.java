/*
 * Binds SplashActivity's splash image view for ButterKnife and nulls it again on unbind; a second
 * unbind throws because target is cleared first.
 */
package com.tx.txscbz.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks the id or the view is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.splash, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    super.unbind();
  }
}
