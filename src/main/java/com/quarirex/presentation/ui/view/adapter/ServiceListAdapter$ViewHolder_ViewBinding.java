/*
 * Copies the row views of a service list item into the fields of a ServiceListAdapter.ViewHolder.
 * ButterKnife.bind in the holder's constructor reaches this class by its name, so the lookups run
 * once for each created holder and not on every bind.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.CustomSemiBoldTextView;

import app.resources.ViewIds;

public class ServiceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with an exception that names the quoted field if the id is absent from
   * source or the view is not of the requested class. The row layout must therefore contain all
   * six ids.
   */
  public ServiceListAdapter$ViewHolder_ViewBinding(ServiceListAdapter.ViewHolder target, View source) {
    target.tv_locationName = Utils.findRequiredViewAsType(source, ViewIds.tv_location_name, "field 'tv_locationName'", TextView.class);
    target.tv_serviceState = Utils.findRequiredViewAsType(source, ViewIds.service_state_view, "field 'tv_serviceState'", CustomSemiBoldTextView.class);
    target.tv_reqValue = Utils.findRequiredViewAsType(source, ViewIds.request_value_view, "field 'tv_reqValue'", CustomRegularTextView.class);
    target.tv_Problem = Utils.findRequiredViewAsType(source, ViewIds.type_prob_view, "field 'tv_Problem'", CustomRegularTextView.class);
    target.tv_Created = Utils.findRequiredViewAsType(source, ViewIds.date_created_value_view, "field 'tv_Created'", CustomRegularTextView.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, ViewIds.date_scheduled_value_view, "field 'tv_schedule'", CustomRegularTextView.class);
  }

  @Override
  public void unbind() {
  }
}
