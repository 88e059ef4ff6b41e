/*
 * Connects EditCallListActivity's four view fields to the views in the given source by id.
 * Utils.findRequiredViewAsType casts each view to the field's type and fails, naming the quoted
 * field, when the view is missing or of another type.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

public class EditCallListActivity_ViewBinding implements Unbinder {
  public EditCallListActivity_ViewBinding(EditCallListActivity target, View source) {
    target.mListCallListContacts = Utils.findRequiredViewAsType(source, ViewIds.edit_call_list_contact_recycle_view, "field 'mListCallListContacts'", RecyclerView.class);
    target.mBtnSaveEditCallList = Utils.findRequiredViewAsType(source, ViewIds.btn_save_edit_call_list, "field 'mBtnSaveEditCallList'", CustomBoldButton.class);
    target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
    target.closeView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'closeView'", ImageView.class);
  }

  /**
   * Does nothing, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
