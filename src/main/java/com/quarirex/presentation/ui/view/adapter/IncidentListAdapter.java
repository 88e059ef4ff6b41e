/*
 * Keeps a list of incidents that grows a page at a time and renders each incident as a row.
 * addIncidents appends a page and reports only the inserted range, so rows already shown are not
 * rebound. clear empties the list and asks for a full refresh. Each bind shows the incident number
 * after a localized label, and shows "-" when the location, description or time is missing. The
 * holder looks up its four text views once, when it is built.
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

import com.quarirex.presentation.net.dto.incident.Incident;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists incidents, one layout_row_incident row each: number, location, description and start
 * time. Pages are added after the rows shown.
 */
public class IncidentListAdapter extends RecyclerView.Adapter<IncidentListAdapter.ViewHolder> {

    /**
     * Used only to resolve the label that goes before the incident number.
     */
    private final Context context;
    /**
     * Owned by the adapter; pages are copied into it.
     */
    private final List<Incident> incidents = new ArrayList<>();

    public IncidentListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        incidents.clear();
        notifyDataSetChanged();
    }

    public void addIncidents(ArrayList<Incident> newIncidents) {
        // The new page begins at the old size: with 20 rows shown and 10 added, the insert is
        // reported at 20 with a count of 10.
        int start = incidents.size();
        incidents.addAll(newIncidents);
        notifyItemRangeInserted(start, newIncidents.size());
    }

    public Incident getItem(int position) {
        // Indexes the list directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        return incidents.get(position);
    }

    @Override
    public int getItemCount() {
        return incidents.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_incident, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Incident incident = incidents.get(position);
        // The label is written first and the number is appended to it directly; this field does
        // not go through orDash.
        holder.number.setText(context.getString(StringIds.incident_number) + incident.incidentNumber);
        holder.location.setText(orDash(incident.locationName));
        holder.description.setText(orDash(incident.incidentDescription));
        // The date is formatted first and the dash rule is then applied to the formatter's output.
        holder.time.setText(orDash(AppUtils.formatDate(incident.incidentStartTime)));
    }

    /**
     * Null or empty becomes "-"; other text, even blank, is shown as it is.
     */
    private String orDash(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView location;
        final TextView description;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(ViewIds.tv_incident_number);
            location = itemView.findViewById(ViewIds.tv_location_name);
            description = itemView.findViewById(ViewIds.tv_incident_description);
            time = itemView.findViewById(ViewIds.tv_incident_time);
        }
    }
}
