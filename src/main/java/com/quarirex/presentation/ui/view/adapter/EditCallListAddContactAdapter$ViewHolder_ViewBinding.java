/*
 * Fills the four view fields of an EditCallListAddContactAdapter.ViewHolder from its row: the name
 * text, phone text, selection image and parent layout. Each lookup is required and typed, so a
 * missing id or a view of another class fails at construction with the field named in the message.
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

public class EditCallListAddContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EditCallListAddContactAdapter$ViewHolder_ViewBinding(EditCallListAddContactAdapter.ViewHolder target,
      View source) {
    target.tvContactName = Utils.findRequiredViewAsType(source, ViewIds.employee_name_view, "field 'tvContactName'", CustomBoldTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, ViewIds.contact_phone, "field 'tvPhone'", CustomRegularTextView.class);
    target.ivContactSelected = Utils.findRequiredViewAsType(source, ViewIds.iv_contact_selected, "field 'ivContactSelected'", ImageView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, ViewIds.parent_layout, "field 'parentLayout'", RelativeLayout.class);
  }

  /**
   * Nothing is released here, so the holder keeps its views.
   */
  @Override
  public void unbind() {
  }
}
