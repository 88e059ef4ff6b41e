/*
 * Assigns the password screen's five bound fields from views looked up by id in the source view.
 * Each lookup is required and typed, so a missing id or wrong view class fails when binding runs
 * rather than on first use. unbind is empty, so the fields keep their view references.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class ChangePWSActivity_ViewBinding implements Unbinder {
  public ChangePWSActivity_ViewBinding(ChangePWSActivity target, View source) {
    target.et_current_password = Utils.findRequiredViewAsType(source, ViewIds.et_current_password, "field 'et_current_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, ViewIds.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, ViewIds.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, ViewIds.btn_save, "field 'btn_save'", Button.class);
    // The cancel control is looked up as an ImageView, matching its field type.
    target.btn_cancel = Utils.findRequiredViewAsType(source, ViewIds.btn_cancel, "field 'btn_cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
