/*
 * Fills the nine views of a SystemListAdapter.ViewHolder from a system row view: seven text
 * values, the alarm animation view and its label. ButterKnife.bind in the holder constructor
 * reaches this class, so the lookups run once for each inflated row. findRequiredViewAsType
 * throws, naming the field, if an id is absent or the view has another class.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

import app.resources.ViewIds;

public class SystemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SystemListAdapter$ViewHolder_ViewBinding(SystemListAdapter.ViewHolder target, View source) {
    target.tvLocationName = Utils.findRequiredViewAsType(source, ViewIds.tv_location_name, "field 'tvLocationName'", TextView.class);
    target.tvSystemName = Utils.findRequiredViewAsType(source, ViewIds.tv_system_name, "field 'tvSystemName'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, ViewIds.tv_id_value, "field 'tvID'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_status_value, "field 'tvStatus'", TextView.class);
    target.tvInTest = Utils.findRequiredViewAsType(source, ViewIds.tv_test_value, "field 'tvInTest'", TextView.class);
    target.tvTestScope = Utils.findRequiredViewAsType(source, ViewIds.tv_scope_value, "field 'tvTestScope'", TextView.class);
    target.tvDispatched = Utils.findRequiredViewAsType(source, ViewIds.tv_dispatched_value, "field 'tvDispatched'", TextView.class);
    // The alarm view must be a GifImageView; a plain ImageView under this id fails the type check.
    target.imgAlarm = Utils.findRequiredViewAsType(source, ViewIds.img_alarm, "field 'imgAlarm'", GifImageView.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, ViewIds.tv_alarm_lbl, "field 'tvAlarm'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
