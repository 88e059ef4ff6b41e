/*
 * Shows incidents in a RecyclerView, one activity row per incident, with a status filter fixed at
 * construction choosing the icon and location color for every row. Callers grow the list with
 * addIncidents, which appends and reports only the inserted range, or empty it with clearItems.
 * onBindViewHolder then reads the incident at the requested position and fills a ViewHolder whose
 * views ButterKnife bound. The list field is assigned only in the constructor, so getItem,
 * getItemCount and binding all read the same backing list.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.Activity.IncidentResponseDTO;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show incidents
 */

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {
    /**
     * Grows only by appending and empties only through clearItems; row positions are indices into
     * this list.
     */
    private List<IncidentResponseDTO> incidents;
    /**
     * Used to read string resources while binding.
     */
    private Context context;
    /**
     * Compared with "Active", "Dispatch" and "All" on each bind, so it must not be null; any other
     * value leaves the icon and location color as the layout gives them.
     */
    private String statusFilter;

    public ActivityAdapter(Context context, String status) {
        this.context = context;
        this.incidents = new ArrayList<>();
        statusFilter = status;
    }

    /**
     * Writes a dash only when the value is null or empty and otherwise keeps the text set earlier,
     * so it has to run after the view's setText. There is one overload for each text view type.
     */
    private void setDashIfEmpty(CustomBoldTextView textView, String value) {
        if ((value == null) || (value.equals(""))) {
            textView.setText("-");
        }
    }

    private void setDashIfEmpty(CustomRegularTextView textView, String value) {
        if ((value == null) || (value.equals(""))) {
            textView.setText("-");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The concatenation always yields a non-null string, so the later dash check fires only
        // when that string is empty.
        holder.incident_value_view.setText("" + incidents.get(position).incidentNumber);
        holder.type_value_view.setText(context.getResources().getString(StringIds.lbl_alarm));
        holder.event_value_view.setText(incidents.get(position).incidentDescription);
        String time = AppUtils.formatDate(incidents.get(position).incidentStartTime);
        holder.date_time_value_view.setText(time);
        holder.location_name_view.setText(incidents.get(position).locationName);
        // Every row of one adapter takes the same branch; "All" applies the dispatch look first
        // and then switches an active incident to the alarm look.
        if (statusFilter.equals("Active")) {
            holder.imageView.setImageResource(DrawableIds.ic_alarm_small);
            holder.location_name_view.setTextColor(Color.parseColor("#ee8071"));
        } else if (statusFilter.equals("Dispatch")) {
            holder.imageView.setImageResource(DrawableIds.dispatches);
            holder.location_name_view.setTextColor(Color.parseColor("#252525"));
        } else if (statusFilter.equals("All")) {
            holder.imageView.setImageResource(DrawableIds.dispatches);
            holder.location_name_view.setTextColor(Color.parseColor("#252525"));
            if (incidents.get(position).isActive) {
                holder.imageView.setImageResource(DrawableIds.ic_alarm_small);
                holder.location_name_view.setTextColor(Color.parseColor("#ee8071"));
            }
        }

        // Exactly one of yes or no is written, so a recycled row never keeps the previous
        // incident's answer.
        if (incidents.get(position).isDispatched) {
            holder.tv_view_dispatch.setText(": " + context.getResources().getString(StringIds.lbl_yes));
        } else if (!incidents.get(position).isDispatched) {
            holder.tv_view_dispatch.setText(": " + context.getResources().getString(StringIds.lbl_no));
        }

        // Both branches set visibility because holders are reused; without the else, a recycled
        // row could keep the icon from an earlier incident that had video.
        if (incidents.get(position).hasVideo) {
            holder.videoIconStatus.setVisibility(View.VISIBLE);
        } else {
            holder.videoIconStatus.setVisibility(View.GONE);
        }

        // These checks come after all the setText calls, so a dash replaces only values that were
        // written empty.
        setDashIfEmpty(holder.incident_value_view, "" + incidents.get(position).incidentNumber);
        setDashIfEmpty(holder.event_value_view, incidents.get(position).incidentDescription);
        setDashIfEmpty(holder.date_time_value_view, time);
        setDashIfEmpty(holder.location_name_view, incidents.get(position).locationName);
    }

    /**
     * Adds incidents to the incident lists
     *
     * @param newIncidents New incidents to be added to the list
     */
    public void addIncidents(List<IncidentResponseDTO> newIncidents) {
        // Example: with 10 incidents and 5 new ones, the range starts at 10 with count 5, so only
        // rows 10 to 14 are created and bound; an empty list reports a range of zero.
        final int initialSize = incidents.size();
        incidents.addAll(newIncidents);
        notifyItemRangeInserted(initialSize, newIncidents.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here because RecyclerView adds it itself; passing parent still
        // lets the row's layout parameters be resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.layout_row_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return incidents.size();
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list.
     */
    public IncidentResponseDTO getItem(int position) {
        return incidents.get(position);
    }

    public void clearItems() {
        incidents.clear();
        // A clear is not reported as a range, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.parent_layout)
        RelativeLayout parent_layout;
        @BindView(ViewIds.location_name_view)
        CustomBoldTextView location_name_view;
        @BindView(ViewIds.dispatch_layout)
        RelativeLayout dispatch_layout;
        @BindView(ViewIds.incident_label_view)
        CustomRegularTextView incident_label_view;
        @BindView(ViewIds.type_label_view)
        CustomRegularTextView type_label_view;
        @BindView(ViewIds.event_label_view)
        CustomRegularTextView event_label_view;
        @BindView(ViewIds.date_time_label_view)
        CustomRegularTextView date_time_label_view;
        @BindView(ViewIds.incident_value_view)
        CustomRegularTextView incident_value_view;
        @BindView(ViewIds.type_value_view)
        CustomRegularTextView type_value_view;
        @BindView(ViewIds.event_value_view)
        CustomRegularTextView event_value_view;
        @BindView(ViewIds.date_time_value_view)
        CustomRegularTextView date_time_value_view;
        @BindView(ViewIds.image_view)
        protected ImageView imageView;
        @BindView(ViewIds.tv_view_dispatch)
        CustomRegularTextView tv_view_dispatch;

        @BindView(ViewIds.video_icon_status)
        ImageView videoIconStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
