/*
 * Looks up the five row views of a ContactSystemAdapter.ViewHolder in the inflated row and stores
 * them in its fields, so the holder can use them right after construction. Each lookup is required
 * and typed. A missing id or a view of another class fails at construction, and the message names
 * the quoted field.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

public class ContactSystemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ContactSystemAdapter$ViewHolder_ViewBinding(ContactSystemAdapter.ViewHolder target,
      View source) {
    target.mSwitch = Utils.findRequiredViewAsType(source, ViewIds.sw_ystem, "field 'mSwitch'", Switch.class);
    target.mTvSystem = Utils.findRequiredViewAsType(source, ViewIds.tv_system, "field 'mTvSystem'", CustomRegularTextView.class);
    target.et_auth = Utils.findRequiredViewAsType(source, ViewIds.et_auth, "field 'et_auth'", CustomRegularEditText.class);
    target.mLlSystem = Utils.findRequiredViewAsType(source, ViewIds.ll_system, "field 'mLlSystem'", LinearLayout.class);
    target.mImageDownloaded = Utils.findRequiredViewAsType(source, ViewIds.btn_check_downloaded, "field 'mImageDownloaded'", ImageView.class);
  }

  /**
   * Nothing is released here, so the holder keeps its views.
   */
  @Override
  public void unbind() {
  }
}
