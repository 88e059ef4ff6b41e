/*
 * Only fixes the title and the boolean flag for ListPickerDialog; the rows, the listener and the
 * activity pass straight through.
 */
package com.quarirex.presentation.ui.widget;

import android.app.Activity;
import android.content.Context;

import com.quarirex.presentation.ui.view.listener.PickerListener;

import app.resources.StringIds;

/**
 * Picker dialog (not an activity, despite its name) for a test's start time, one row per schedule time. The chosen row goes back through
 * PickerListener.onItemSelected(position, true).
 */
public class CustomDatePickerActivity extends ListPickerDialog {

    public CustomDatePickerActivity(Context context, PickerListener listener, Activity activity, String[] values) {
        // The true lets a shared PickerListener tell this picker from the length picker, which
        // passes false.
        super(context, listener, activity, values, StringIds.lbl_sch_time, true);
    }
}
