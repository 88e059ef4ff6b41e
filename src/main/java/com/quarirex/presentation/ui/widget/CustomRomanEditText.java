/*
 * Sets the same TypefaceProvider typeface as CustomRegularEditText in both the code constructor
 * and the layout constructor.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.ui.util.TypefaceProvider;

/**
 * Edit text in the app's regular (roman) typeface.
 */
public class CustomRomanEditText extends AppCompatEditText {

    public CustomRomanEditText(Context context) {
        super(context);
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }

    public CustomRomanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it replaces any typeface set in the layout.
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }
}
