/*
 * Radio button with its radio mark removed, so only its background and text show. Checking and
 * exclusivity within the group are left to RadioButton and its group.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * One choice of a CustomSelectGroup (the day range of the dashboard), drawn without the radio
 * mark.
 */
public class CustomSelectNewButton extends AppCompatRadioButton {

    public CustomSelectNewButton(Context context) {
        // Delegates with null attrs, so the mark is removed on the code path as well as the layout
        // path.
        this(context, null);
    }

    public CustomSelectNewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
    }

    /**
     * Back to not chosen.
     */
    public void resetState() {
        setChecked(false);
    }
}
