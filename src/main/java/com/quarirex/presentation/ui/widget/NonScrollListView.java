/*
 * Makes an ExpandableListView report the full height of all its rows and writes that height into
 * its own layout params, so an enclosing scrolling container does the scrolling instead of the
 * list.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * An expandable list that does not scroll by itself: it is measured at the full height of its
 * rows, so it can sit inside a scrolling screen.
 */
public class NonScrollListView extends ExpandableListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a measure spec can carry, so every row is laid out.
        int fullHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size must fit in the low 30 bits of a measure spec, beside its two mode bits, which
        // is why the maximum int is shifted right by two.
        super.onMeasure(widthMeasureSpec, fullHeightSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Fixing the params height keeps later layout passes at the measured full height; it needs
        // layout params to exist, as they do once the view has a parent.
        params.height = getMeasuredHeight();
    }
}
