/*
 * Shows a growing list of event log entries as a timeline, one row per event with name, formatted
 * time and description. Callers append pages through addEvents or empty the list with clearEvents,
 * and both tell the RecyclerView what changed so rows are rebound. Binding writes the raw values
 * first and then puts a dash in any field whose value was null or empty.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.Activity.ExceptionsResponseDTO;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;

public class EventLogsAdapter extends RecyclerView.Adapter<EventLogsAdapter.ViewHolder> {

    /**
     * Read in onBindViewHolder to decide which row hides the connecting line; package-private and
     * false by default.
     */
    boolean reversed;
    /**
     * Holds all events appended so far in arrival order; adapter positions index straight into it.
     */
    private List<ExceptionsResponseDTO> events = new ArrayList<>();
    public EventLogsAdapter(Context context) {
    }

    private void setBoldTextOrDash(CustomBoldTextView customBoldTextView, String name) {
        if (name == null || name.isEmpty()) {
            customBoldTextView.setText("-");
        }
    }

    private void setRegularTextOrDash(CustomRegularTextView customRegularTextView, String name) {
        if (name == null || name.isEmpty()) {
            customRegularTextView.setText("-");
        }
    }

    @Override
    public void onBindViewHolder( EventLogsAdapter.ViewHolder holder, int position) {
        holder.event_title_view.setText(events.get(position).eventName);
        holder.event_description_view.setText(events.get(position).eventDescription);
        final String filteredDate = AppUtils.formatDate(events.get(position).eventTime);
        holder.date_time_view.setText(filteredDate);
        // The connecting line is hidden under the last entry of the timeline.
        if (events.size() == 1 && reversed || (position == events.size() - 1 && !reversed)) {
            // Example: with reversed false and five events, only position 4 hides the line; with
            // reversed true, only a one-event list does, because && binds tighter than ||.
            holder.line_view.setVisibility(View.GONE);
        } else {
            holder.line_view.setVisibility(View.VISIBLE);
        }


        // These helpers write "-" only when the value is null or empty and otherwise leave the
        // view as it is. They must therefore run after the setText calls above.
        setBoldTextOrDash(holder.event_title_view, events.get(position).eventName);
        setRegularTextOrDash(holder.event_description_view, events.get(position).eventDescription);
        setRegularTextOrDash(holder.date_time_view, events.get(position).eventTime);
    }

    /**
     * Appends after the current last entry and reports just that range, so existing rows stay
     * bound; e.g. 10 events plus 5 new ones inserts positions 10 to 14. The parameter shadows the
     * field, which is reached through this.
     */
    public void addEvents(List<ExceptionsResponseDTO> events) {
        int size = this.events.size();
        this.events.addAll(events);
        notifyItemRangeInserted(size, events.size());
    }

    @Override
    public EventLogsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_event_logs, parent, false);
        return new EventLogsAdapter.ViewHolder(itemView);
    }


    public void setReversed(boolean reversed) {
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Drops every event and rebinds the whole list, leaving zero rows.
     */
    public void clearEvents() {
        events.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.pointer_view)
        protected ImageView pointer_view;
        @BindView(ViewIds.line_view)
        View line_view;
        @BindView(ViewIds.event_title_view)
        CustomBoldTextView event_title_view;
        @BindView(ViewIds.date_time_view)
        CustomRegularTextView date_time_view;
        @BindView(ViewIds.event_description_view)
        CustomRegularTextView event_description_view;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
