/*
 * Assigns the three text views of the confirm-follow screen from required, typed lookups. It also
 * sends clicks on the follow button to onFollowLocationClick through a DebouncingOnClickListener.
 * That listener ignores clicks that arrive before the previous one has been handled, so rapid taps
 * do not send repeated follow requests. unbind is empty.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class ConfirmFollowActivity_ViewBinding implements Unbinder {
  public ConfirmFollowActivity_ViewBinding(final ConfirmFollowActivity target, View source) {
    target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
    target.text_button_view = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'text_button_view'", CustomBoldTextView.class);
    target.mReminderView = Utils.findRequiredViewAsType(source, ViewIds.reminder_view, "field 'mReminderView'", CustomRegularTextView.class);
    View view;
    // The description string names the target method and is only used in the error raised when the
    // view id is missing.
    view = Utils.findRequiredView(source, ViewIds.follow_location_button, "method 'onFollowLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
