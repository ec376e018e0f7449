/*
 * Holder that caches child views by id in a SparseArray, so each id costs one findViewById per
 * holder, and getView returns the view cast to whatever type the caller expects.
 */
package com.tx.txscbz.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of CommonAdapter; looks each child view up once and keeps it.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Unchecked cast: a wrong V fails with ClassCastException at the caller's assignment; a
     * missing id stores null and is searched again on the next call.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }
}
