/*
 * A single callback carrying the chosen row index and the picker it came from.
 */
package com.quarirex.presentation.ui.view.listener;

/**
 * Told which row of a picker was chosen; isDate tells the start-time picker from the length picker.
 */
public interface PickerListener {
    void onItemSelected(int position, boolean isDate);
}
