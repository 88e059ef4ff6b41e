/*
 * Keeps a list of exception records that grows a page at a time and renders each record as a row.
 * addExceptions appends and reports only the inserted range, so rows already on screen are not
 * rebound. clearItems empties the list and asks for a full refresh. Each bind puts the same icon
 * on every row and shows "-" for any text field that is missing. ButterKnife fills the row views
 * into the holder when the holder is built.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.Activity.ExceptionsResponseDTO;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show exceptions: incident number, title, description and time of each, in
 * layout_row_activity_list rows.
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    /**
     * Owned by the adapter: added lists are copied into it by addAll, so later changes to a
     * caller's list do not reach these rows.
     */
    private final List<ExceptionsResponseDTO> exceptions = new ArrayList<>();

    public ActivityListAdapter(Context context) {
    }

    public void addExceptions(List<ExceptionsResponseDTO> newExceptions) {
        // The first new row comes right after the old last one; with 10 rows shown and 5 added,
        // the insert is reported at 10 with a count of 5.
        int start = exceptions.size();
        exceptions.addAll(newExceptions);
        // Only the new range is reported, so RecyclerView can animate the added rows and keep the
        // existing ones as they are.
        notifyItemRangeInserted(start, newExceptions.size());
    }

    public void clearItems() {
        exceptions.clear();
        // A full refresh is used because every row has gone; the listener is not told which
        // positions were removed.
        notifyDataSetChanged();
    }

    /**
     * Indexes the backing list directly, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public ExceptionsResponseDTO getItem(int position) {
        return exceptions.get(position);
    }

    @Override
    public int getItemCount() {
        return exceptions.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_activity_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExceptionsResponseDTO exception = exceptions.get(position);
        // Every row gets the same scheduled icon; nothing in the record changes it.
        holder.imageView.setImageResource(DrawableIds.scheduled);
        holder.incident_value_view.setText(orDash(exception.incidentNumber));
        holder.type_value_view.setText(orDash(exception.eventTitle));
        holder.event_value_view.setText(orDash(exception.eventDescription));
        // The time is formatted first and the dash rule is then applied to the formatter's output.
        holder.date_time_value_view.setText(orDash(AppUtils.formatDate(exception.eventTime)));
    }

    /**
     * Null or empty becomes "-"; a string of only spaces is not empty, so it is shown as it is.
     */
    private String orDash(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    /**
     * Fields are not private because the binding class assigns them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CustomRegularTextView incident_value_view;
        CustomRegularTextView type_value_view;
        CustomRegularTextView event_value_view;
        CustomRegularTextView date_time_value_view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the holder's fields from itemView once, when the holder is built; binds later
            // reuse them.
            ButterKnife.bind(this, itemView);
        }
    }
}
