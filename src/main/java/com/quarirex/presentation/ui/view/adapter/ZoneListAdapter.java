/*
 * Keeps its own copy of a Zone list, which setZones replaces whole. Each zone is shown in a
 * row_zone_child row whose name view carries both number and name. The layout's separate number
 * view and selection image are hidden once when each holder is made, and nothing here handles
 * taps.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.net.dto.system.Zone;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the zones of one area as "number - name" rows (the zone rows of the zone chooser, without
 * their tick).
 */
public class ZoneListAdapter extends RecyclerView.Adapter<ZoneListAdapter.ViewHolder> {

    private final Context context;
    /**
     * An owned copy, so later edits to the list handed to setZones do not reach the rows.
     */
    private final List<Zone> zones = new ArrayList<>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView zoneName;

        ViewHolder(View itemView) {
            super(itemView);
            zoneName = itemView.findViewById(ViewIds.tv_zone_name);
            // Hidden in the holder rather than at bind, so a recycled row never shows them again.
            itemView.findViewById(ViewIds.tv_zone_no).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.iv_zone_selection).setVisibility(View.GONE);
        }
    }

    public ZoneListAdapter(Context context) {
        this.context = context;
    }

    /**
     * items must not be null: addAll would throw after the old zones had already been cleared,
     * leaving the list empty without a notify.
     */
    public void setZones(ArrayList<Zone> items) {
        zones.clear();
        zones.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_zone_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Zone zone = zones.get(position);
        String noContent = context.getString(StringIds.lbl_no_content);
        // Each part falls back to the no-content label on its own. Zone 12 named Lobby shows "12 -
        // Lobby", while a missing name shows 12, a dash, then the label.
        holder.zoneName.setText(AppUtils.getInstance().getValueOrDefault(zone.zoneNumber, noContent) + " - "
                + AppUtils.getInstance().getValueOrDefault(zone.zoneName, noContent));
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }
}
