/*
 * For each ContactAccessAdapter row holder, its constructor finds the three row views by id,
 * checks each one's type, and stores it in the matching field. unbind does nothing, so the fields
 * keep their views.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

/**
 * Binds each ContactAccessAdapter row's fields to the views of layout_row_contact_system. Every
 * view is required, so a missing id or a mismatched widget type throws during ButterKnife.bind.
 */
public class ContactAccessAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The quoted field name is the text ButterKnife puts in its error when a lookup fails.
   */
  public ContactAccessAdapter$ViewHolder_ViewBinding(ContactAccessAdapter.ViewHolder target, View source) {
    target.mTvSystemName = Utils.findRequiredViewAsType(source, ViewIds.tv_system_name, "field 'mTvSystemName'", CustomBoldTextView.class);
    target.mTvAuthority = Utils.findRequiredViewAsType(source, ViewIds.tv_authority_value, "field 'mTvAuthority'", CustomRegularTextView.class);
    target.mTvDownloaded = Utils.findRequiredViewAsType(source, ViewIds.tv_downloaded_value, "field 'mTvDownloaded'", CustomRegularTextView.class);
  }

  @Override
  public void unbind() {
  }
}
