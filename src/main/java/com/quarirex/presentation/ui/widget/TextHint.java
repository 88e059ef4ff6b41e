/*
 * A SpannableString that applies a typeface, a StyleSpan style and an absolute pixel size over its
 * whole text, ready to pass to setHint on a field whose own font should not shape the hint.
 */
package com.quarirex.presentation.ui.widget;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import app.resources.ui.util.CustomTypefaceSpan;

/**
 * A hint text in its own typeface, style and size (in pixels), for fields whose own font differs.
 */
public class TextHint extends SpannableString {

    public TextHint(Typeface typeface, String text, int style, int sizePx) {
        super(text);
        // Each span covers 0 to length() and is exclusive at both ends, so text inserted at either
        // edge does not take them on.
        setSpan(new CustomTypefaceSpan("", typeface), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSpan(new StyleSpan(style), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSpan(new AbsoluteSizeSpan(sizePx), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
