/*
 * Assigns LoginActivity's login form views from the root view by id, each one cast to its field's
 * type, so that ButterKnife.bind can populate the activity.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * A missing id or a mismatched type makes the lookup throw with the quoted field name.
   * countryZoneTitle is read from the countryRegionTitle id, so renaming either side means
   * changing this line.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    target.et_email = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.et_email, "field 'et_email'", EditText.class);
    target.et_password = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.et_password, "field 'et_password'", EditText.class);
    target.btn_login = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.btn_login, "field 'btn_login'", Button.class);
    target.tv_forgot_pws = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.tv_forgot_pws, "field 'tv_forgot_pws'", TextView.class);
    target.ll_edit_field = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.ll_edit_field, "field 'll_edit_field'", LinearLayout.class);
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.imageView, "field 'imageView'", ImageView.class);
    target.countryZoneTitle = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.countryRegionTitle, "field 'countryZoneTitle'", CustomRegularTextView.class);
  }

  /**
   * Empty, so unbinding leaves every field pointing at its view.
   */
  @Override
  public void unbind() {
  }
}
