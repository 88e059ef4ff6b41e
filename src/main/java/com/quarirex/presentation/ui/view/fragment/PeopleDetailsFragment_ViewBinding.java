/*
 * Binds PeopleDetailsFragment's list field and connects its three buttons to their handler methods
 * through debounced click listeners.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class PeopleDetailsFragment_ViewBinding implements Unbinder {
  public PeopleDetailsFragment_ViewBinding(final PeopleDetailsFragment fragment, View source) {
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap starts the activity once.
    Utils.findRequiredView(source, ViewIds.send_pass_card_button, "method 'onSendPassCardClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSendPassCardClick();
      }
    });
    Utils.findRequiredView(source, ViewIds.add_new_view, "method 'onAddNewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onAddNewClick();
      }
    });
    // The lookup still fails if the button is missing from the layout.
    Utils.findRequiredView(source, ViewIds.delete_employee_button, "method 'onDeleteEmployeeClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onDeleteEmployeeClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
