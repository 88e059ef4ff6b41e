/*
 * Shows a list of strings as a non-wrapping NumberPicker wheel inside an AlertDialog, and reports
 * the row confirmed with OK to the PickerListener together with the isDate flag given at
 * construction. The selection field carries the last confirmed row from one show() to the next, so
 * reopening the same instance starts the wheel there. Cancel closes the dialog without any
 * callback.
 */
package com.quarirex.presentation.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.quarirex.presentation.ui.view.listener.PickerListener;

import app.resources.StringIds;

/**
 * Picker dialog of one wheel of rows under a title. The chosen row goes back through
 * PickerListener.onItemSelected(position, isDate), isDate telling the start-time picker from the
 * length picker.
 */
public class ListPickerDialog {

    private final Context context;
    private final PickerListener listener;
    private final Activity activity;
    private final String[] values;
    private final int titleId;
    private final boolean isDate;
    /**
     * Last row confirmed with OK, 0 until the first confirmation; being protected, subclasses and
     * classes in this package can preset it.
     */
    protected int selection;

    public ListPickerDialog(Context context, PickerListener listener, Activity activity, String[] values, int titleId, boolean isDate) {
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        this.values = values;
        this.titleId = titleId;
        this.isDate = isDate;
    }

    public void show() {
        // A wheel needs at least one row, and a finishing screen cannot show a dialog.
        if (values == null || values.length == 0 || activity.isFinishing()) {
            return;
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        // Clamped so a selection kept from a longer list still lands on a valid row: for example
        // selection 7 over 5 values starts the wheel at row 4.
        picker.setValue(Math.min(selection, values.length - 1));
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setView(picker)
                .setPositiveButton(StringIds.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the callback so the next show() of this instance reopens
                        // on the same row.
                        selection = picker.getValue();
                        listener.onItemSelected(selection, isDate);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
