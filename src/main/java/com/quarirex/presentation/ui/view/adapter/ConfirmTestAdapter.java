/*
 * Renders a replaceable list of incidents as detailed rows, each showing a location heading
 * followed by four label and value pairs. setIncidents swaps out the whole list; a null list
 * leaves the adapter empty, and every change triggers a full refresh. On each bind the labels are
 * set again from string resources. The text values go through AppUtils.getValueOrDefault, with the
 * localized no-content text as the fallback. The row's image shows or hides depending on the
 * incident's isActive flag. The context passed in is used only to look up that fallback text.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.incident.Incident;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists incidents, one a row: the location, then the incident number, its description, whether it
 * was dispatched, and its start time, each under its label.
 */
public class ConfirmTestAdapter extends RecyclerView.Adapter<ConfirmTestAdapter.ViewHolder> {

    /**
     * Needed only to resolve the no-content string in onBindViewHolder.
     */
    private final Context context;
    /**
     * Owned by the adapter; setIncidents copies into it rather than keeping the caller's list.
     */
    private final List<Incident> incidents = new ArrayList<>();

    /**
     * The fields are left non-private and non-final so that ButterKnife.bind can assign them on
     * construction.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout parent_layout;
        CustomBoldTextView location_name_view;
        CustomRegularTextView incident_label_view;
        CustomRegularTextView type_label_view;
        CustomRegularTextView event_label_view;
        CustomRegularTextView date_time_label_view;
        CustomRegularTextView incident_value_view;
        CustomRegularTextView type_value_view;
        CustomRegularTextView event_value_view;
        CustomRegularTextView date_time_value_view;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ConfirmTestAdapter(Context context) {
        this.context = context;
    }

    public void setIncidents(List<Incident> items) {
        // The list is cleared first, so passing null empties the adapter rather than keeping the
        // old rows.
        incidents.clear();
        if (items != null) {
            incidents.addAll(items);
        }
        // A full refresh, because the new list may differ from the old one at any position.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_confirm_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Incident incident = incidents.get(position);
        // The shared formatter instance is fetched on each bind and used for every value in the
        // row.
        AppUtils formatter = AppUtils.getInstance();
        // Resolved once per bind and reused as the fallback for all four text values.
        String noContent = context.getString(StringIds.lbl_no_content);
        holder.location_name_view.setText(formatter.getValueOrDefault(incident.locationName, noContent));
        // Labels are set from resource ids on each bind, so a recycled row always shows the right
        // captions.
        holder.incident_label_view.setText(StringIds.lbl_incident_name);
        holder.incident_value_view.setText(formatter.getValueOrDefault(incident.incidentNumber, noContent));
        holder.type_label_view.setText(StringIds.lbl_type);
        holder.type_value_view.setText(formatter.getValueOrDefault(incident.incidentDescription, noContent));
        holder.event_label_view.setText(StringIds.lbl_event);
        // A boolean has no missing case, so this value always reads yes or no and never uses the
        // no-content fallback.
        holder.event_value_view.setText(incident.isDispatched ? StringIds.lbl_yes : StringIds.lbl_no);
        holder.date_time_label_view.setText(StringIds.lbl_date_time);
        holder.date_time_value_view.setText(formatter.getValueOrDefault(incident.incidentStartTime, noContent));
        // The mark is shown while the incident is still active.
        holder.imageView.setVisibility(incident.isActive ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return incidents.size();
    }
}
