/*
 * Sets the regular typeface from TypefaceProvider in both constructors; it matches
 * CustomRadioButton and has a separate class of its own.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.resources.ui.util.TypefaceProvider;

/**
 * Radio button in the app's regular typeface (the test start choices).
 */
public class CustomRegularRadioButton extends AppCompatRadioButton {

    public CustomRegularRadioButton(Context context) {
        super(context);
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }

    public CustomRegularRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it replaces any typeface set in the layout.
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }
}
