/*
 * Fills an ActivityAllAdapter.ViewHolder with the views of an activity row, finding each one by id
 * and casting it to the field's type. Besides the views the incident holder also binds, it binds
 * the incident section, the employee row with its value view, and the video icon, which the
 * adapter shows or hides for each row. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's binary name plus "_ViewBinding", so the lookups run once per created
 * holder.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

public class ActivityAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Any id missing from the inflated row, or a view of another type, makes its lookup throw and
   * stops the holder from being created. Every id therefore has to exist in the row layout that
   * the adapter inflates.
   */
  public ActivityAllAdapter$ViewHolder_ViewBinding(ActivityAllAdapter.ViewHolder target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, ViewIds.image_view, "field 'imageView'", ImageView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, ViewIds.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.location_name_view = Utils.findRequiredViewAsType(source, ViewIds.location_name_view, "field 'location_name_view'", CustomBoldTextView.class);
    target.incident_label_view = Utils.findRequiredViewAsType(source, ViewIds.incident_label_view, "field 'incident_label_view'", CustomRegularTextView.class);
    target.type_label_view = Utils.findRequiredViewAsType(source, ViewIds.type_label_view, "field 'type_label_view'", CustomRegularTextView.class);
    target.event_label_view = Utils.findRequiredViewAsType(source, ViewIds.event_label_view, "field 'event_label_view'", CustomRegularTextView.class);
    target.date_time_label_view = Utils.findRequiredViewAsType(source, ViewIds.date_time_label_view, "field 'date_time_label_view'", CustomRegularTextView.class);
    target.incident_value_view = Utils.findRequiredViewAsType(source, ViewIds.incident_value_view, "field 'incident_value_view'", CustomRegularTextView.class);
    target.type_value_view = Utils.findRequiredViewAsType(source, ViewIds.type_value_view, "field 'type_value_view'", CustomRegularTextView.class);
    target.event_value_view = Utils.findRequiredViewAsType(source, ViewIds.event_value_view, "field 'event_value_view'", CustomRegularTextView.class);
    target.date_time_value_view = Utils.findRequiredViewAsType(source, ViewIds.date_time_value_view, "field 'date_time_value_view'", CustomRegularTextView.class);
    target.dispatch_layout = Utils.findRequiredViewAsType(source, ViewIds.dispatch_layout, "field 'dispatch_layout'", RelativeLayout.class);
    target.incident_layout = Utils.findRequiredViewAsType(source, ViewIds.incident_layout, "field 'incident_layout'", RelativeLayout.class);
    target.tv_view_dispatch = Utils.findRequiredViewAsType(source, ViewIds.tv_view_dispatch, "field 'tv_view_dispatch'", CustomRegularTextView.class);
    // The message string names the field rlEmpName while the id is rl_emp_name; only the id
    // decides which view is found.
    target.rlEmpName = Utils.findRequiredViewAsType(source, ViewIds.rl_emp_name, "field 'rlEmpName'", RelativeLayout.class);
    target.empValueView = Utils.findRequiredViewAsType(source, ViewIds.emp_value_view, "field 'empValueView'", CustomRegularTextView.class);
    target.videoIconStatus = Utils.findRequiredViewAsType(source, ViewIds.video_icon_status, "field 'videoIconStatus'", ImageView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
