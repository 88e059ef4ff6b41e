/*
 * Fills LocationListActivity's bound view fields by looking up each id in the given root view and
 * casting the result to the field's type. ButterKnife.bind finds this class by name and calls the
 * constructor with the activity and its root view.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomRomanEditText;

import app.resources.ViewIds;

public class LocationListActivity_ViewBinding implements Unbinder {

  /**
   * A lookup throws if the id is absent or the view has another type, and the error quotes the
   * field name. mBtnCancel is read from the btn_cancel id.
   */
  public LocationListActivity_ViewBinding(LocationListActivity target, View source) {
    target.rv_list = Utils.findRequiredViewAsType(source, ViewIds.rv_list, "field 'rv_list'", RecyclerView.class);
    target.et_select_location = Utils.findRequiredViewAsType(source, ViewIds.et_select_location, "field 'et_select_location'", CustomRomanEditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, ViewIds.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, ViewIds.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.no_data_container = Utils.findRequiredViewAsType(source, ViewIds.no_data_container, "field 'no_data_container'", LinearLayout.class);
    target.search_layout = Utils.findRequiredViewAsType(source, ViewIds.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.tv_select_location = Utils.findRequiredViewAsType(source, ViewIds.tv_select_location, "field 'tv_select_location'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, ViewIds.btn_cancel, "field 'mBtnCancel'", ImageView.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
