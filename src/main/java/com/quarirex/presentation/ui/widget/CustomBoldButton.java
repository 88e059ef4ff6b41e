/*
 * Sets the typeface from BoldFontLoader in both the code constructor and the layout constructor,
 * so it applies however the view is created.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.resources.ui.common.BoldFontLoader;

/**
 * Button in the app's bold typeface.
 */
public class CustomBoldButton extends AppCompatButton {

    public CustomBoldButton(Context context) {
        super(context);
        // Runs after super, so it replaces any typeface the attributes gave.
        setTypeface(BoldFontLoader.getInstance(context).getTypeface());
    }

    public CustomBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(BoldFontLoader.getInstance(context).getTypeface());
    }
}
