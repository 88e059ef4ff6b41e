/*
 * Fills the five view fields of a DialogListAdapter.ViewHolder from its row: the location, system
 * and address texts, the selected-mark image and the row layout. Each lookup is required and
 * typed, so a missing id or a view of another class fails at construction, naming the field.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class DialogListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DialogListAdapter$ViewHolder_ViewBinding(DialogListAdapter.ViewHolder target,
      View source) {
    target.tv_location_name = Utils.findRequiredViewAsType(source, ViewIds.tv_location_name_text, "field 'tv_location_name'", TextView.class);
    target.tv_system_name = Utils.findRequiredViewAsType(source, ViewIds.tv_system_name_text, "field 'tv_system_name'", TextView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, ViewIds.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, ViewIds.iv_selected, "field 'iv_selected'", ImageView.class);
    target.rl_item_view = Utils.findRequiredViewAsType(source, ViewIds.rl_item_view, "field 'rl_item_view'", RelativeLayout.class);
  }

  /**
   * Nothing is released here, so the holder keeps its views.
   */
  @Override
  public void unbind() {
  }
}
