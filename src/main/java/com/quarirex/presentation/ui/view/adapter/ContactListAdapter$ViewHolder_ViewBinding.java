/*
 * Binds a contact-list row holder's name, downloaded, authority and system text views, its icon
 * and the systems container to views found by ID in the row. All six lookups are required and
 * throw, naming the field, when a view is missing or has the wrong type.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class ContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ContactListAdapter$ViewHolder_ViewBinding(ContactListAdapter.ViewHolder target,
      View source) {
    target.contactNameView = Utils.findRequiredViewAsType(source, ViewIds.contact_name_view, "field 'contactNameView'", CustomBoldTextView.class);
    target.mTxtDownLoaded = Utils.findRequiredViewAsType(source, ViewIds.txt_downloaded_value, "field 'mTxtDownLoaded'", CustomRegularTextView.class);
    target.mTxtAuthority = Utils.findRequiredViewAsType(source, ViewIds.txt_authority_value, "field 'mTxtAuthority'", CustomRegularTextView.class);
    target.mTxtSystem = Utils.findRequiredViewAsType(source, ViewIds.txt_system_value, "field 'mTxtSystem'", CustomRegularTextView.class);
    target.ivContactIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_contact_icon, "field 'ivContactIcon'", ImageView.class);
    // The systems container is a LinearLayout, so the adapter can show or hide it, along with the
    // system count, as one unit.
    target.llSystems = Utils.findRequiredViewAsType(source, ViewIds.ll_systems, "field 'llSystems'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
