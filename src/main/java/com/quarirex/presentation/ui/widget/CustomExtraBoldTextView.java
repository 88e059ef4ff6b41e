/*
 * Uses the same BoldFontLoader typeface as CustomBoldTextView and sets it in both the code
 * constructor and the layout constructor.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.ui.common.BoldFontLoader;

/**
 * Text view in the app's heaviest typeface (titles and counts).
 */
public class CustomExtraBoldTextView extends AppCompatTextView {

    public CustomExtraBoldTextView(Context context) {
        super(context);
        setTypeface(BoldFontLoader.getInstance(context).getTypeface());
    }

    public CustomExtraBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it replaces any typeface set in the layout.
        setTypeface(BoldFontLoader.getInstance(context).getTypeface());
    }
}
