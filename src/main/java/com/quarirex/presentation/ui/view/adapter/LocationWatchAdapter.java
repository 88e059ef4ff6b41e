/*
 * Built on ItemListAdapter and its list. setItems replaces the whole list and then refreshes every
 * row. Each row shows the location's name and its address as formatted by AppUtils. The row's
 * count is one number: the sum of the location's alarms, dispatched alarms, exceptions and
 * bypasses. The holder looks up its three text views once, when it is built.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.location.LocationItemsList;

import java.util.List;

/**
 * The dashboard's locations to watch: each location's name and address with the number of its
 * alarms, dispatches, exceptions and bypasses in the chosen day range.
 */
public class LocationWatchAdapter extends ItemListAdapter<LocationItemsList, LocationWatchAdapter.ViewHolder> {

    public LocationWatchAdapter(Context context) {
    }

    public void setItems(List<LocationItemsList> newItems) {
        // The list is cleared before the new items are added, so the screen shows only the latest
        // set.
        items.clear();
        items.addAll(newItems);
        // A full refresh, because the new set may differ from the old one at any position.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_location_watch, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocationItemsList item = items.get(position);
        holder.name.setText(item.locationName);
        holder.address.setText(AppUtils.formatAddress(item.formattedAddress));
        // The four totals are added into a single figure; 2 alarms, 1 dispatch, 0 exceptions and 3
        // bypasses show as 6.
        holder.count.setText(String.valueOf(item.alarms + item.dispatchedAlarms + item.exceptions + item.byPasses));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.tv_location_name);
            address = itemView.findViewById(ViewIds.tv_location_address);
            count = itemView.findViewById(ViewIds.tv_location_count);
        }
    }
}
