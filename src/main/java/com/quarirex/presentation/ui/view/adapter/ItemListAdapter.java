/*
 * Base class for row adapters that keep their items in one list of their own. Subclasses create
 * and bind the rows, and either add items through appendItems or fill the list directly and send
 * their own notices.
 */
package com.quarirex.presentation.ui.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows, one an item: holds the items, counts them and hands out the item of a row.
 */
public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<T> items = new ArrayList<>();

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds the rows after the ones shown.
     */
    protected void appendItems(List<T> newItems) {
        // With 3 items and 2 added, the insert is reported at 3 with a count of 2.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
