/*
 * Binds the name and count text views of a call-list row holder to their views by ID. Both lookups
 * are required and throw if a view is missing or has another type.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class CallListListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CallListListAdapter$ViewHolder_ViewBinding(CallListListAdapter.ViewHolder target,
      View source) {
    target.tvCallListName = Utils.findRequiredViewAsType(source, ViewIds.tv_call_list_name, "field 'tvCallListName'", CustomBoldTextView.class);
    target.tvCallListCount = Utils.findRequiredViewAsType(source, ViewIds.tv_call_list_count, "field 'tvCallListCount'", CustomRegularTextView.class);
  }

  @Override
  public void unbind() {
  }
}
