/*
 * Binds the activity's views by id and routes schedule-button clicks to onScheduleTestClick;
 * ButterKnife.bind in the activity's onCreate builds this class, so the layout must already be
 * set. findRequiredView calls throw if an id is missing, and the debouncing listener ignores rapid
 * repeat taps.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class SelectZoneActivity_ViewBinding implements Unbinder {

  public SelectZoneActivity_ViewBinding(SelectZoneActivity target, View source) {
    target.mExpandableListView =  Utils.findRequiredViewAsType(source, ViewIds.expandable_list_view, "field 'mExpandableListView'", ExpandableListView.class);
    target.mSystemNameView = Utils.findRequiredViewAsType(source, ViewIds.system_name_view, "field 'mSystemNameView'", CustomBoldTextView.class);
    target.mSystemNumber = Utils.findRequiredViewAsType(source, ViewIds.tv_systemnumber, "field 'mSystemNumber'", CustomRegularTextView.class);
    target. tvLocationName = Utils.findRequiredViewAsType(source, ViewIds.tv_location_zone, "field 'tvLocationName'", CustomBoldTextView.class);
    target. tvAddress = Utils.findRequiredViewAsType(source, ViewIds.tv_address_zone, "field 'tvAddress'", CustomRegularTextView.class);
    target.mCloseView =Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
    target. mImgSelectAll = Utils.findRequiredViewAsType(source, ViewIds.btn_check, "field 'mImgSelectAll'", ImageView.class);
    target.  mTextView =Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTextView'", CustomExtraBoldTextView.class);

    // The button is not kept in a field; only its listener is set.
    View view = Utils.findRequiredView(source, ViewIds.schedule_test_button, "method 'onScheduleTestClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScheduleTestClick(clickedView);
      }
    });
  }


  /**
   * Does nothing, so bound fields and the listener stay in place after unbinding.
   */
  @Override
  public void unbind() {

  }
}
