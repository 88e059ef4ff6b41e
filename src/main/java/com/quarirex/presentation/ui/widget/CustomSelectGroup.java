/*
 * A RadioGroup with just the two standard constructors and no added behaviour. The one-at-a-time
 * choice among its children comes from RadioGroup itself.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A row of CustomSelectNewButton choices of which one is chosen at a time (the dashboard's day
 * range).
 */
public class CustomSelectGroup extends RadioGroup {

    public CustomSelectGroup(Context context) {
        super(context);
    }

    public CustomSelectGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
