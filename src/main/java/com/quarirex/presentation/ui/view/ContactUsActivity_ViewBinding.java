/*
 * Binds the contact-us screen's toolbar, back icon, three contact texts and version label into
 * ContactUsActivity by resource id, each checked against its declared widget class; the lookups
 * happen once in the constructor, and unbind leaves the fields set.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class ContactUsActivity_ViewBinding implements Unbinder {
  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgBackHeader = Utils.findRequiredViewAsType(source, ViewIds.img_back, "field 'mImgBackHeader'", ImageView.class);
    // The call text is bound from the tv_call id here, separately from the e-mail text's tv_email
    // id.
    target.tv_call_us = Utils.findRequiredViewAsType(source, ViewIds.tv_call, "field 'tv_call_us'", TextView.class);
    target.tv_email_us = Utils.findRequiredViewAsType(source, ViewIds.tv_email, "field 'tv_email_us'", TextView.class);
    target.tv_msg_service = Utils.findRequiredViewAsType(source, ViewIds.tv_msg_service, "field 'tv_msg_service'", TextView.class);
    target.version_name = Utils.findRequiredViewAsType(source, ViewIds.version_name, "field 'version_name'", CustomRegularTextView.class);
  }

  @Override
  public void unbind() {
  }
}
