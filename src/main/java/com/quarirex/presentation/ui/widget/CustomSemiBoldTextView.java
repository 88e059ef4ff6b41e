/*
 * Both constructors apply the typeface from BoldTypefaceProvider, fetched through the given
 * context, once the superclass constructor has run.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.presentation.common.BoldTypefaceProvider;

/**
 * Text view in the app's semi-bold typeface.
 */
public class CustomSemiBoldTextView extends AppCompatTextView {

    public CustomSemiBoldTextView(Context context) {
        super(context);
        setTypeface(BoldTypefaceProvider.getInstance(context).getTypeface());
    }

    public CustomSemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super(context, attrs), so it overrides any typeface that the layout XML
        // attributes set.
        setTypeface(BoldTypefaceProvider.getInstance(context).getTypeface());
    }
}
