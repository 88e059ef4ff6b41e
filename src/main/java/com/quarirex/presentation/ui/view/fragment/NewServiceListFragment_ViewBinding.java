/*
 * Assigns each @BindView field of NewServiceListFragment by finding its view by id in the inflated
 * layout. It runs when ButterKnife.bind is called in onCreateView.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomSelectButton;

import app.resources.ViewIds;

public class NewServiceListFragment_ViewBinding implements Unbinder {
  public NewServiceListFragment_ViewBinding(NewServiceListFragment target, View source) {
    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type. The layout must therefore contain all seven views.
    target.mNoImageView = Utils.findRequiredViewAsType(source, ViewIds.img_no_service, "field 'mNoImageView'", ImageView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, ViewIds.open_requests_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.close_requests_no_data_view = Utils.findRequiredViewAsType(source, ViewIds.close_requests_no_data_view, "field 'close_requests_no_data_view'", CustomBoldTextView.class);
    target.mAllOpen = Utils.findRequiredViewAsType(source, ViewIds.all_open_request, "field 'mAllOpen'", CustomSelectButton.class);
    target.mAllClose = Utils.findRequiredViewAsType(source, ViewIds.all_close_request, "field 'mAllClose'", CustomSelectButton.class);
    target.ll_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.ll_no_request_data, "field 'll_no_request_data'", LinearLayout.class);
    target.tv_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.tv_no_request_data, "field 'tv_no_request_data'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
