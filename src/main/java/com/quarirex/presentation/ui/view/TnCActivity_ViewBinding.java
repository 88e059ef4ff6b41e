/*
 * Copies the views of TnCActivity's layout into its fields. The constructor looks up each id in
 * source and casts the view to the field's type with findRequiredViewAsType, which fails with an
 * error naming the field when a view is missing. unbind is empty, so the fields keep their views.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class TnCActivity_ViewBinding implements Unbinder {
  public TnCActivity_ViewBinding(TnCActivity target, View source) {
    // The quoted field names are used only in the error raised when a lookup fails.
    target.tv_title = Utils.findRequiredViewAsType(source, ViewIds.tv_title_terms, "field 'tv_title'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, ViewIds.wv_terms_and_condition, "field 'mWebView'", WebView.class);
    target.btn_agree = Utils.findRequiredViewAsType(source, ViewIds.btn_agree, "field 'btn_agree'", Button.class);
    target.checkbox_select = Utils.findRequiredViewAsType(source, ViewIds.checkbox_select, "field 'checkbox_select'", CheckBox.class);
    target.tv_user_agreement_msg = Utils.findRequiredViewAsType(source, ViewIds.tv_user_agreement_msg, "field 'tv_user_agreement_msg'", TextView.class);
    target.ll_radio_option = Utils.findRequiredViewAsType(source, ViewIds.ll_radio_option, "field 'll_radio_option'", LinearLayout.class);
    target.ll_check_text = Utils.findRequiredViewAsType(source, ViewIds.ll_check_text, "field 'll_check_text'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
