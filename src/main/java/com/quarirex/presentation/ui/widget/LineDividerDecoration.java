/*
 * Paints one divider drawable below every attached row after the rows themselves are drawn. The
 * line spans the list between its left and right padding.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a line under every row of a list, across the list's padded width.
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once and reused for every row; only its bounds change per row.
     */
    private final Drawable divider;

    public LineDividerDecoration(Context context, int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * onDrawOver paints on top of the rows, and getItemOffsets is not overridden. No space is
     * reserved, so the line overlaps whatever lies just below each row.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only the rows currently attached are decorated, the last one included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a row bottom of 300 with bottomMargin 8 and an intrinsic height of 2
            // gives a line from 308 to 310.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
