/*
 * Fills the event row holder's fields by looking up each view by id in the row view, so the event
 * log list can set title, time, description and the timeline line.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

public class EventLogsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public EventLogsAdapter$ViewHolder_ViewBinding(EventLogsAdapter.ViewHolder viewHolder, View view) {
        viewHolder.pointer_view = Utils.findRequiredViewAsType(view, ViewIds.pointer_view, "field 'pointer_view'", ImageView.class);
        // Fetched without a type check and kept as a plain View, since only its visibility is
        // changed.
        viewHolder.line_view = Utils.findRequiredView(view, ViewIds.line_view, "field 'line_view'");
        viewHolder.event_title_view = Utils.findRequiredViewAsType(view, ViewIds.event_title_view, "field 'event_title_view'", CustomBoldTextView.class);
        viewHolder.date_time_view = Utils.findRequiredViewAsType(view, ViewIds.date_time_view, "field 'date_time_view'", CustomRegularTextView.class);
        viewHolder.event_description_view = Utils.findRequiredViewAsType(view, ViewIds.event_description_view, "field 'event_description_view'", CustomRegularTextView.class);
    }

    /**
     * Leaves the fields set after unbind.
     */
    @Override
    public void unbind() {
    }
}
