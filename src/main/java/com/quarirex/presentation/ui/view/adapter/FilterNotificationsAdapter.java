/*
 * Displays the caller's list of TestDTO filter items directly; the list is not copied. Each row's
 * check box reads an item's selected flag and writes any change straight back to that item. The
 * caller therefore finds the user's choices in its own list, with no separate step to collect
 * them.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.quarirex.presentation.net.dto.system.TestDTO;

import java.util.List;

/**
 * The notification types of the filter screen, each with a check box showing whether it is selected.
 */
public class FilterNotificationsAdapter extends RecyclerView.Adapter<FilterNotificationsAdapter.ViewHolder> {

    /**
     * The caller's list itself; checking a box changes the items in it.
     */
    private final List<TestDTO> items;

    public FilterNotificationsAdapter(Context context, List<TestDTO> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_filter_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TestDTO item = items.get(position);
        // The old listener is detached first; otherwise setChecked on a recycled box would write
        // this row's value into the item it showed before.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(item.label);
        holder.check.setChecked(item.selected);
        // The lambda captures this bind's item, so later toggles update the item now on screen.
        holder.check.setOnCheckedChangeListener((button, checked) -> item.selected = checked);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(ViewIds.cb_filter);
        }
    }
}
