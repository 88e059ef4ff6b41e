/*
 * Shows activities in a RecyclerView using the same row layout as the incident adapter. Binding
 * fills the common text fields, then picks the icon from the activity's icon name. When the name
 * matches none of the listed ones, the activity type decides the icon, whether the dispatch
 * section shows, and whether the alarm label replaces the title. Employee and video rows are shown
 * or hidden per activity, dashes replace empty values, and the incident section is hidden last.
 * addActivities appends and reports only the new range, while clearItems empties the list and
 * rebinds everything.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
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

import com.quarirex.presentation.net.dto.Activity.ActivityResponseDTO;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show activities
 */

public class ActivityAllAdapter extends RecyclerView.Adapter<ActivityAllAdapter.ViewHolder> {
    private List<ActivityResponseDTO> activities;
    private Context context;

    public ActivityAllAdapter(Context context, String status) {
        this.context = context;
        this.activities = new ArrayList<>();
    }

    /**
     * Writes a dash only for a null or empty value and otherwise keeps the earlier text, so it
     * must follow the view's own setText.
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
        holder.incident_label_view.setText(context.getResources().getString(StringIds.lbl_incident_name));
        holder.incident_value_view.setText("" + activities.get(position).activityID);
        holder.type_value_view.setText(activities.get(position).activityTitle);
        holder.event_value_view.setText(activities.get(position).activityDescription);
        String time = AppUtils.formatDate(activities.get(position).activityTime);
        holder.date_time_value_view.setText(time);
        // The location line combines the system description and number, so its dash check below
        // reads the text back from the view instead of a single field.
        holder.location_name_view.setText(AppUtils.formatSystemName(activities.get(position).systemDescription, activities.get(position).systemNumber));
        // Hidden by default and shown again only for the Incident and Dispatched types below, so a
        // recycled row never carries over a dispatch section.
        holder.dispatch_layout.setVisibility(View.GONE);

        // activityIcon is tested first, so an activity with one of these three names never reaches
        // the type checks. activityIcon and activityType must both be non-null, because equals is
        // called on them for every row.
        if (activities.get(position).activityIcon.equals("Schedule")) {
            holder.imageView.setImageResource(DrawableIds.scheduled);
        } else if (activities.get(position).activityIcon.equals("Bypass")) {
            holder.imageView.setImageResource(DrawableIds.bypass);
        } else if (activities.get(position).activityIcon.equals("AlarmTest")) {
            holder.imageView.setImageResource(DrawableIds.icon_tests);
        } else {
            // Example: an unlisted icon with type "Incident" gives the alarm icon, the dispatch
            // section with "no" and the alarm label in place of the title. Type "Dispatched" gives
            // "yes" and keeps the title. Any other type gets the event icon.
            if (activities.get(position).activityType.equals("Incident")) {
                holder.dispatch_layout.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(DrawableIds.ic_alarm_small);
                holder.tv_view_dispatch.setText(": " + context.getResources().getString(StringIds.lbl_no));
                holder.type_value_view.setText(context.getResources().getString(StringIds.lbl_alarm));
            } else if (activities.get(position).activityType.equals("Dispatched")) {
                holder.dispatch_layout.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(DrawableIds.dispatches);
                holder.tv_view_dispatch.setText(":" + context.getResources().getString(StringIds.lbl_yes));
            } else {
                holder.imageView.setImageResource(DrawableIds.event);
            }
        }

        // For these two type codes the employee row shows the employee, or a dash when the value
        // is empty; every other type hides the row, which also resets recycled holders.
        if(activities.get(position).activityType.equals("2001999") ||
                activities.get(position).activityType.equals("2002999")){

            holder.rlEmpName.setVisibility(View.VISIBLE);
            holder.empValueView.setText(activities.get(position).employee);
            setDashIfEmpty(holder.empValueView , activities.get(position).employee);

        }else{
            holder.rlEmpName.setVisibility(View.GONE);
        }

        // Only the value 1 shows the video icon; zero or any other number hides it.
        if (activities.get(position).hasVideo == 1) {
            holder.videoIconStatus.setVisibility(View.VISIBLE);
        } else {
            holder.videoIconStatus.setVisibility(View.GONE);
        }

        setDashIfEmpty(holder.incident_value_view, "" + activities.get(position).activityID);
        // The type text comes either from the title or from the alarm label, so the check reads
        // what the view now holds; the location check below works the same way.
        setDashIfEmpty(holder.type_value_view, holder.type_value_view.getText().toString());
        setDashIfEmpty(holder.event_value_view, activities.get(position).activityDescription);
        setDashIfEmpty(holder.date_time_value_view, time);
        setDashIfEmpty(holder.location_name_view, holder.location_name_view.getText().toString());

        // Runs last for every row, so the incident section is hidden whatever was written into it
        // above.
        hideIncidentLayout(holder);
    }

    private void hideIncidentLayout(ViewHolder holder) {
        holder.incident_layout.setVisibility(View.GONE);
    }

    /**
     * Adds activities to the activity list
     *
     * @param newActivities New activities to be added to the list
     */
    public void addActivities(List<ActivityResponseDTO> newActivities) {
        // Example: with 20 activities and 10 new ones, rows 20 to 29 are reported as inserted; a
        // null list throws at addAll before any notification.
        final int initialSize = activities.size();
        activities.addAll(newActivities);
        notifyItemRangeInserted(initialSize, newActivities.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.layout_row_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    public ActivityResponseDTO getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return activities.get(position);
    }

    public void clearItems() {
        activities.clear();
        // A clear is not reported as a range, so every visible row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Fields stay non-private so the binding class in this package can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.parent_layout)
        RelativeLayout parent_layout;
        @BindView(ViewIds.location_name_view)
        CustomBoldTextView location_name_view;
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
        @BindView(ViewIds.dispatch_layout)
        RelativeLayout dispatch_layout;
        @BindView(ViewIds.incident_layout)
        RelativeLayout incident_layout;
        @BindView(ViewIds.tv_view_dispatch)
        CustomRegularTextView tv_view_dispatch;

        @BindView(ViewIds.rl_emp_name)
        RelativeLayout rlEmpName;
        @BindView(ViewIds.emp_value_view)
        CustomRegularTextView empValueView;

        @BindView(ViewIds.video_icon_status)
        ImageView videoIconStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
