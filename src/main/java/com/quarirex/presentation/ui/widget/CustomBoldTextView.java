/*
 * Sets the typeface from BoldFontLoader in both constructors, so it applies whether the view is
 * created in code or from a layout.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.ui.common.BoldFontLoader;

/**
 * Text view in the app's bold typeface.
 */
public class CustomBoldTextView extends AppCompatTextView {

    public CustomBoldTextView(Context context) {
        super(context);
        setTypeface(BoldFontLoader.getInstance(context).getTypeface());
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it replaces any typeface set in the layout.
        setTypeface(BoldFontLoader.getInstance(context).getTypeface());
    }
}
