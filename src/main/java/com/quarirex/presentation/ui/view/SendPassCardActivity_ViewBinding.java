/*
 * Fills each bound view field of SendPassCardActivity by finding the view with the matching id
 * under source and casting it to the field's type. Utils.findRequiredViewAsType throws when a view
 * is missing, so the layout must contain all six ids.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ViewIds;

public class SendPassCardActivity_ViewBinding implements Unbinder {
  /**
   * The quoted field names appear only in the error message raised when a lookup fails.
   */
  public SendPassCardActivity_ViewBinding(SendPassCardActivity target, View source) {
    target.mEmailLayout = Utils.findRequiredViewAsType(source, ViewIds.email_layout, "field 'mEmailLayout'", RelativeLayout.class);
    target.mEmailSelectedView = Utils.findRequiredViewAsType(source, ViewIds.email_selected_view, "field 'mEmailSelectedView'", ImageView.class);
    target.mEmailToMeLayout = Utils.findRequiredViewAsType(source, ViewIds.emailToMe_layout, "field 'mEmailToMeLayout'", RelativeLayout.class);
    target.mEmailToMeSelectedView = Utils.findRequiredViewAsType(source, ViewIds.emailToMe_selected_view, "field 'mEmailToMeSelectedView'", ImageView.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, ViewIds.btn_send_passcard, "field 'mSendButton'", CustomBoldButton.class);
    target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
  }

  /**
   * The fields are not cleared here, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
