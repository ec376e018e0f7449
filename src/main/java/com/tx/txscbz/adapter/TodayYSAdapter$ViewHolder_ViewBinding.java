/*
 * Connects the three view fields of TodayYSAdapter.ViewHolder to children of a row view and clears
 * them again. The constructor finds each child by id with ButterKnife's
 * Utils.findRequiredViewAsType, which throws with the given field name when the view is missing or
 * of the wrong type. unbind nulls the fields and may run only once; a second call throws.
 */
package com.tx.txscbz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txscbz.R;

public class TodayYSAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TodayYSAdapter.ViewHolder target;

    public TodayYSAdapter$ViewHolder_ViewBinding(TodayYSAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_ys_ad_image, "field 'imageView'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ys_ad_title, "field 'tvTitle'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_ys_ad_percent, "field 'tvPercent'", TextView.class);
    }

    @Override
    public void unbind() {
        TodayYSAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.tvPercent = null;
    }
}
