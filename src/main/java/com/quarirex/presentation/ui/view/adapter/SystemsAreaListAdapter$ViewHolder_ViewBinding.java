/*
 * Assigns the four text views and the alarm animation view of a SystemsAreaListAdapter.ViewHolder
 * from an area row view, once for each inflated row through ButterKnife.bind.
 * findRequiredViewAsType throws, naming the field, if an id is missing or the view has another
 * class.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

import app.resources.ViewIds;

public class SystemsAreaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SystemsAreaListAdapter$ViewHolder_ViewBinding(SystemsAreaListAdapter.ViewHolder target, View source) {
    target.tvSysAreaName = Utils.findRequiredViewAsType(source, ViewIds.tv_sys_area_name, "field 'tvSysAreaName'", TextView.class);
    target.tvSysStatusVal = Utils.findRequiredViewAsType(source, ViewIds.tv_sys_status_val, "field 'tvSysStatusVal'", TextView.class);
    target.tvSysDateVal = Utils.findRequiredViewAsType(source, ViewIds.tv_sys_date_val, "field 'tvSysDateVal'", TextView.class);
    target.tvTestStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_test_val, "field 'tvTestStatus'", TextView.class);
    target.alarmView = Utils.findRequiredViewAsType(source, ViewIds.img_alarm, "field 'alarmView'", GifImageView.class);
  }

  @Override
  public void unbind() {
  }
}
