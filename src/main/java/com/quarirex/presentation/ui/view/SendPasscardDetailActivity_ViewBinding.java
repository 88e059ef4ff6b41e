/*
 * Binds SendPasscardDetailActivity's close icon, close button and title by id from source, casting
 * each to its field type. findRequiredViewAsType throws if an id is absent.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ViewIds;

public class SendPasscardDetailActivity_ViewBinding implements Unbinder {
  public SendPasscardDetailActivity_ViewBinding(SendPasscardDetailActivity target, View source) {
    target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
    target.mCLoseBtn = Utils.findRequiredViewAsType(source, ViewIds.close_btn, "field 'mCLoseBtn'", CustomBoldButton.class);
    target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
  }

  /**
   * Empty, so the bound views stay referenced after unbinding.
   */
  @Override
  public void unbind() {
  }
}
