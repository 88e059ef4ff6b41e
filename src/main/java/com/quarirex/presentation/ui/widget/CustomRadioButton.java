/*
 * Sets the regular typeface from TypefaceProvider in both constructors, so it applies whether the
 * button is created in code or from a layout.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.resources.ui.util.TypefaceProvider;

/**
 * Radio button in the app's regular typeface (the location filter's choices).
 */
public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context) {
        super(context);
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it replaces any typeface set in the layout.
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }
}
