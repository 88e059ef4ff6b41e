/*
 * Binds the fields of the confirm-test row holder to their views by ID: an image, the parent
 * RelativeLayout, a bold location name, and four label/value text pairs for incident, type, event
 * and date-time. Each lookup is required, so ButterKnife's Utils throws an exception naming the
 * field if its view is missing from the layout or has a different type.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class ConfirmTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ConfirmTestAdapter$ViewHolder_ViewBinding(ConfirmTestAdapter.ViewHolder target,
      View source) {
    target.imageView = Utils.findRequiredViewAsType(source, ViewIds.image_view, "field 'imageView'", ImageView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, ViewIds.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.location_name_view = Utils.findRequiredViewAsType(source, ViewIds.location_name_view, "field 'location_name_view'", CustomBoldTextView.class);
    // The four label views come first, followed by the four value views in the same order of
    // incident, type, event and date-time.
    target.incident_label_view = Utils.findRequiredViewAsType(source, ViewIds.incident_label_view, "field 'incident_label_view'", CustomRegularTextView.class);
    target.type_label_view = Utils.findRequiredViewAsType(source, ViewIds.type_label_view, "field 'type_label_view'", CustomRegularTextView.class);
    target.event_label_view = Utils.findRequiredViewAsType(source, ViewIds.event_label_view, "field 'event_label_view'", CustomRegularTextView.class);
    target.date_time_label_view = Utils.findRequiredViewAsType(source, ViewIds.date_time_label_view, "field 'date_time_label_view'", CustomRegularTextView.class);
    target.incident_value_view = Utils.findRequiredViewAsType(source, ViewIds.incident_value_view, "field 'incident_value_view'", CustomRegularTextView.class);
    target.type_value_view = Utils.findRequiredViewAsType(source, ViewIds.type_value_view, "field 'type_value_view'", CustomRegularTextView.class);
    target.event_value_view = Utils.findRequiredViewAsType(source, ViewIds.event_value_view, "field 'event_value_view'", CustomRegularTextView.class);
    target.date_time_value_view = Utils.findRequiredViewAsType(source, ViewIds.date_time_value_view, "field 'date_time_value_view'", CustomRegularTextView.class);
  }

  /**
   * Clears no fields; the holder keeps its views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
