package com.tx.txscbz.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item click listeners of CommonAdapter.
 */
public interface OnItemClickListeners {

    /**
     * Told the tapped item view, its holder and its adapter position.
     */
    interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * Returning true consumes the long tap. Returning false also lets the view's default
         * long-tap handling run.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
