/*
 * Binds each view field of a call-list contact row holder to its view, looking each one up by ID
 * inside the given source view. Every lookup is required: ButterKnife's Utils throws an exception
 * naming the field when the ID is missing or the view has another type. The row layout must
 * therefore contain all eight views.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class CallListContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CallListContactsAdapter$ViewHolder_ViewBinding(CallListContactsAdapter.ViewHolder target,
      View source) {
    target.tvContactCount = Utils.findRequiredViewAsType(source, ViewIds.tv_contact_count, "field 'tvContactCount'", CustomBoldTextView.class);
    target.contactTitleView = Utils.findRequiredViewAsType(source, ViewIds.contact_title_view, "field 'contactTitleView'", CustomBoldTextView.class);
    target.tvSmsEnabled = Utils.findRequiredViewAsType(source, ViewIds.tv_sms_enabled, "field 'tvSmsEnabled'", CustomRegularTextView.class);
    target.tvTitleValueView = Utils.findRequiredViewAsType(source, ViewIds.tv_title_value_view, "field 'tvTitleValueView'", CustomRegularTextView.class);
    target.tvLevelValueView = Utils.findRequiredViewAsType(source, ViewIds.tv_level_value_view, "field 'tvLevelValueView'", CustomRegularTextView.class);
    target.tvPhoneValueView = Utils.findRequiredViewAsType(source, ViewIds.tv_phone_value_view, "field 'tvPhoneValueView'", CustomRegularTextView.class);
    target.tvAltPhoneValueView = Utils.findRequiredViewAsType(source, ViewIds.tv_alt_phone_value_view, "field 'tvAltPhoneValueView'", CustomRegularTextView.class);
    // The divider is fetched as a plain View, so no type check is made for it.
    target.contactLineView = Utils.findRequiredView(source, ViewIds.contact_line_view, "field 'contactLineView'");
  }

  /**
   * Releases nothing; the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
