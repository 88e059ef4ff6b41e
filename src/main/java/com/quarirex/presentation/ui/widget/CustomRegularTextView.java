/*
 * Sets the regular typeface from TypefaceProvider in both constructors, so it applies whether the
 * view is created in code or from a layout.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.ui.util.TypefaceProvider;

/**
 * Text view in the app's regular typeface.
 */
public class CustomRegularTextView extends AppCompatTextView {

    public CustomRegularTextView(Context context) {
        super(context);
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }

    public CustomRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it replaces any typeface set in the layout.
        setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }
}
