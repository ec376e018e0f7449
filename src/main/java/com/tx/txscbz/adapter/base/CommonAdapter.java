/*
 * Generic RecyclerView adapter base. A subclass supplies convert to fill a holder for one item.
 * This class inflates every row from the single layout id, sizes and indexes the caller's list,
 * and routes taps and long taps to one optional listener. Data goes from the list through
 * onBindViewHolder into convert. Taps go from the item view, through the holder's current adapter
 * position, to the listener. The listener field is read at tap time, so setting it after holders
 * exist still takes effect.
 */
package com.tx.txscbz.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list, every item inflated from one layout and filled by convert.
 * Taps and long taps on an item view go to the listener with the item's adapter position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    /**
     * The caller's list is held by reference, so later changes to it show once the adapter is
     * notified; a null list shows as zero items.
     */
    protected List<T> items;
    private int layoutId;
    private OnItemClickListeners.OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListeners.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves the layout's params against the
        // RecyclerView without adding the view, which RecyclerView does itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, not bind time, so it follows inserts and removals;
                // NO_POSITION, for example during a removal, drops the tap.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // The long press counts as consumed only when a listener exists, the position is
                // valid and the listener returns true.
                return onItemClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemClickListener.onItemLongClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount reports 0 for a null list, so binding is only reached with a list present.
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
