/*
 * Binds ItemsResponseDTO entries held in the inherited items list to service_list_item rows, one
 * field per TextView. Every field falls back to the same no-content label when missing. setItems
 * only ever appends, so each new page grows the rows rather than replacing them.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.service.ItemsResponseDTO;

import java.util.List;

/**
 * The dashboard's upcoming service requests, in service_list_item rows: location, status, request
 * number, problem, created and scheduled dates.
 */
public class UpcomingServiceAdapter extends ItemListAdapter<ItemsResponseDTO, UpcomingServiceAdapter.ViewHolder> {

    /**
     * Used only to read the fallback label at bind time.
     */
    private final Context context;

    public UpcomingServiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds the rows after the ones shown.
     */
    public void setItems(List<ItemsResponseDTO> newItems) {
        // Nothing here removes rows or duplicates, so passing the same page twice shows its rows
        // twice.
        appendItems(newItems);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.service_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemsResponseDTO item = items.get(position);
        // Uses lbl_no_content_space, not the lbl_no_content the other adapters use, and serves as
        // the fallback for every field of the row.
        String noContent = context.getString(StringIds.lbl_no_content_space);
        holder.locationName.setText(AppUtils.getValueOrDefault(item.locationName, noContent));
        holder.state.setText(AppUtils.getValueOrDefault(item.statusType, noContent));
        // The request, problem and date values get a leading space, fallback included; location
        // and status do not.
        holder.request.setText(" " + AppUtils.getValueOrDefault(item.serviceRequestNumber, noContent));
        holder.problem.setText(" " + AppUtils.getValueOrDefault(item.problem, noContent));
        // The date is formatted first, and the fallback is applied to formatDate's result rather
        // than to the raw createdDate.
        holder.created.setText(" " + AppUtils.getValueOrDefault(AppUtils.formatDate(item.createdDate), noContent));
        holder.scheduled.setText(" " + AppUtils.getValueOrDefault(AppUtils.formatDate(item.scheduledDate), noContent));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView locationName;
        final TextView state;
        final TextView request;
        final TextView problem;
        final TextView created;
        final TextView scheduled;

        ViewHolder(View itemView) {
            super(itemView);
            locationName = itemView.findViewById(ViewIds.tv_location_name);
            state = itemView.findViewById(ViewIds.service_state_view);
            request = itemView.findViewById(ViewIds.request_value_view);
            problem = itemView.findViewById(ViewIds.type_prob_view);
            created = itemView.findViewById(ViewIds.date_created_value_view);
            scheduled = itemView.findViewById(ViewIds.date_scheduled_value_view);
        }
    }
}
