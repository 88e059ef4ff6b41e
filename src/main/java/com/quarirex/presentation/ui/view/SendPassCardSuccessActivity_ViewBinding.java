/*
 * Binds SendPassCardSuccessActivity's four view fields by id from source, casting each to its
 * declared type. A missing view makes findRequiredViewAsType throw.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class SendPassCardSuccessActivity_ViewBinding implements Unbinder {
  public SendPassCardSuccessActivity_ViewBinding(SendPassCardSuccessActivity target,
      View source) {
    // The type passed in must match the field, or the cast fails when binding runs.
    target.mTitleView = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
    target.mResetView = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'mResetView'", CustomBoldTextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, ViewIds.description_view, "field 'descriptionView'", CustomRegularTextView.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
  }

  /**
   * Nothing is released here; the activity's references remain after unbinding.
   */
  @Override
  public void unbind() {
  }
}
