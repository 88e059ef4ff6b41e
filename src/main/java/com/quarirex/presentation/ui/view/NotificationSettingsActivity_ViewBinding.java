/*
 * Binds the settings screen's views. The constructor looks up each view by id in source, checks
 * its type and assigns it to the matching field of the target, then wires the cancel view to
 * onCancelClicked. ButterKnife.bind on the activity builds this class with the window's decor view
 * as source. unbind does nothing, so the fields keep their views.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;

import app.resources.ViewIds;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target, View source) {
    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must contain every one of these ids.
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.toolbar_title, "field 'mTitle'", TextView.class);
    target.llNoLoc = Utils.findRequiredViewAsType(source, ViewIds.ll_no_loc, "field 'llNoLoc'", LinearLayout.class);
    target.llNoReqPermission = Utils.findRequiredViewAsType(source, ViewIds.ll_no_permission, "field 'llNoReqPermission'", LinearLayout.class);
    target.parentScroll = Utils.findRequiredViewAsType(source, ViewIds.parent_scroll, "field 'parentScroll'", NestedScrollView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, ViewIds.btn_save, "field 'btnSave'", CustomBoldTextView.class);
    target.tvUpcmgService = Utils.findRequiredViewAsType(source, ViewIds.tv_upcmg_service, "field 'tvUpcmgService'", CustomBoldTextView.class);
    // Looked up without a type check because the field is a plain View.
    target.viewDividerService = Utils.findRequiredView(source, ViewIds.view_divider_service, "field 'viewDividerService'");
    target.rvPrefSettings = Utils.findRequiredViewAsType(source, ViewIds.rv_pref_settings, "field 'rvPrefSettings'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, ViewIds.tv_cancel, "method 'onCancelClicked'");
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps calls
    // onCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
