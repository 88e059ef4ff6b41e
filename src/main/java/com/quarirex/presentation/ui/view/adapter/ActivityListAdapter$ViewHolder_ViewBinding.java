/*
 * Copies a row's image view and its incident, type, event and date-time value views into an
 * ActivityListAdapter.ViewHolder, finding each by id and casting it to the field's type.
 * ButterKnife.bind finds this class by the holder's binary name plus "_ViewBinding".
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import com.quarirex.presentation.ui.widget.CustomRegularTextView;

public class ActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * A missing id or a mismatched view type makes its lookup throw, so the holder is never created.
   */
  public ActivityListAdapter$ViewHolder_ViewBinding(ActivityListAdapter.ViewHolder target,
      View source) {
    target.imageView = Utils.findRequiredViewAsType(source, ViewIds.image_view, "field 'imageView'", ImageView.class);
    target.incident_value_view = Utils.findRequiredViewAsType(source, ViewIds.incident_value_view, "field 'incident_value_view'", CustomRegularTextView.class);
    target.type_value_view = Utils.findRequiredViewAsType(source, ViewIds.type_value_view, "field 'type_value_view'", CustomRegularTextView.class);
    target.event_value_view = Utils.findRequiredViewAsType(source, ViewIds.event_value_view, "field 'event_value_view'", CustomRegularTextView.class);
    target.date_time_value_view = Utils.findRequiredViewAsType(source, ViewIds.date_time_value_view, "field 'date_time_value_view'", CustomRegularTextView.class);
  }

  @Override
  public void unbind() {
  }
}
