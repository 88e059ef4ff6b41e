/*
 * Binds the notifications screen's views. The constructor looks up each view by id in source,
 * checks its type and assigns it to the matching field of the target. It wires no click handlers;
 * the activity sets its own listeners in onCreate. unbind does nothing.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ViewIds;

public class NotificationsActivity_ViewBinding implements Unbinder {
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    // Each lookup throws an exception naming the field when the id is absent or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, ViewIds.no_data_layout, "field 'mNoDataLayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, ViewIds.image_view, "field 'mImageView'", ImageView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, ViewIds.no_data_view, "field 'mNoDataView'", CustomBoldTextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
    target.mResetView = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'mResetView'", CustomBoldTextView.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
    target.mFilterlayout = Utils.findRequiredViewAsType(source, ViewIds.filter_layout, "field 'mFilterlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
