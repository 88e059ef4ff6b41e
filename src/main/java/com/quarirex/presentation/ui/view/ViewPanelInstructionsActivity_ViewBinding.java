/*
 * Copies the web view, title and close icon of ViewPanelInstructionsActivity's layout into its
 * fields. Each is found by id in source and cast to the field's type, and a missing view fails the
 * lookup. unbind is empty, so the fields keep their views.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

public class ViewPanelInstructionsActivity_ViewBinding implements Unbinder {
  public ViewPanelInstructionsActivity_ViewBinding(ViewPanelInstructionsActivity target,
      View source) {
    target.mWebView = Utils.findRequiredViewAsType(source, ViewIds.wv_terms_and_condition, "field 'mWebView'", WebView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
    target.closeView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'closeView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
