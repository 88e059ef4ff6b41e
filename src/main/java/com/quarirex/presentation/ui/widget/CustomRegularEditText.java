/*
 * Sets the regular typeface from TypefaceProvider in both constructors, so it applies whether the
 * field is created in code or from a layout.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.ui.util.TypefaceProvider;

/**
 * Edit text in the app's regular typeface.
 */
public class CustomRegularEditText extends AppCompatEditText {

    public CustomRegularEditText(Context context) {
        super(context);
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }

    public CustomRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it replaces any typeface set in the layout.
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }
}
