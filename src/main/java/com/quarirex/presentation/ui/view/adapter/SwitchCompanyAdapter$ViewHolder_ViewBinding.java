/*
 * Assigns the company name text view and the selection image of a SwitchCompanyAdapter.ViewHolder
 * from a row view. findRequiredViewAsType throws if either id is absent or the view is of another
 * class.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;

import app.resources.ViewIds;

public class SwitchCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SwitchCompanyAdapter$ViewHolder_ViewBinding(SwitchCompanyAdapter.ViewHolder target, View source) {
    target.description_view = Utils.findRequiredViewAsType(source, ViewIds.description_view, "field 'description_view'", CustomBoldTextView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, ViewIds.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
