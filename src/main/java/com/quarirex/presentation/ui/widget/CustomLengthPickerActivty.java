/*
 * Only fixes the title and the boolean flag for ListPickerDialog. It also gives callers a way to
 * preset the row that opens first.
 */
package com.quarirex.presentation.ui.widget;

import android.app.Activity;
import android.content.Context;

import com.quarirex.presentation.ui.view.listener.PickerListener;

import app.resources.StringIds;

/**
 * Picker dialog (not an activity, despite its name) for a test's length, one row per test duration. The chosen row goes back through
 * PickerListener.onItemSelected(position, false).
 */
public class CustomLengthPickerActivty extends ListPickerDialog {

    public CustomLengthPickerActivty(Context context, PickerListener listener, Activity activity, String[] values) {
        // The false lets a shared PickerListener tell this picker from the start-time picker,
        // which passes true.
        super(context, listener, activity, values, StringIds.lbl_length_of_test, false);
    }

    /**
     * Row shown first the next time the picker opens.
     */
    public void setSelection(int position) {
        // Only stores the position in the inherited selection field; it is not checked against the
        // length of values.
        selection = position;
    }
}
