/*
 * Connects the twelve view fields of EditSystemAccessActivity to the views in the given source by
 * id. Utils.findRequiredViewAsType casts each view to the field's declared type and fails, naming
 * the quoted field in its message, when the view is missing or of another type. Fields are
 * assigned in a fixed order, and each assignment is independent of the others.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import app.resources.ViewIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

public class EditSystemAccessActivity_ViewBinding implements Unbinder {
  public EditSystemAccessActivity_ViewBinding(EditSystemAccessActivity target, View source) {
    target.text_button_view = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'text_button_view'", CustomBoldTextView.class);
    target.back_view = Utils.findRequiredViewAsType(source, ViewIds.back_view, "field 'back_view'", ImageView.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
    target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
    target.mSaveChanges = Utils.findRequiredViewAsType(source, ViewIds.btn_edt_acc_save_changes, "field 'mSaveChanges'", CustomBoldButton.class);
    target.mSystemNameView = Utils.findRequiredViewAsType(source, ViewIds.edt_acc_system_name_view, "field 'mSystemNameView'", CustomBoldTextView.class);
    target.mSystemNumber = Utils.findRequiredViewAsType(source, ViewIds.edt_acc_tv_systemnumber, "field 'mSystemNumber'", CustomRegularTextView.class);
    target.edtAccAuthority = Utils.findRequiredViewAsType(source, ViewIds.edt_acc_authority, "field 'edtAccAuthority'", CustomRegularEditText.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, ViewIds.tv_edt_acc_location, "field 'tvLocationName'", CustomBoldTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, ViewIds.tv_edt_acc_address, "field 'tvAddress'", CustomRegularTextView.class);
    // The switch and its row are bound even for systems that cannot be downloaded; initViews then
    // hides only the row.
    target.switchDownload = Utils.findRequiredViewAsType(source, ViewIds.edt_acc_switch_download, "field 'switchDownload'", Switch.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, ViewIds.rl_download, "field 'rlDownload'", RelativeLayout.class);
  }

  /**
   * Does nothing, so the activity keeps all of its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
