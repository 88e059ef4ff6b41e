package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A tab-like choice button (open / closed requests): one of a radio group, drawn without the radio
 * mark, its text the tab's count.
 */
public class CustomSelectButton extends AppCompatRadioButton {

    public CustomSelectButton(Context context) {
        this(context, null);
    }

    public CustomSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
    }

    /**
     * Shows the button as not chosen.
     */
    public void clearSelection() {
        setChecked(false);
    }

    /**
     * Dims the button to show it cannot be chosen.
     */
    public void applyDisabledStyle() {
        setAlpha(0.5f);
    }
}
