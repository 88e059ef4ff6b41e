/*
 * Adds spacing between list rows. The gap goes on the right in a horizontally scrolling list and
 * on the bottom in any other list.
 */
package app.resources.ui.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of 8dp after every item of a list but the last.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // NO_POSITION (a view being removed) and the last item get no gap. With no adapter, count
        // is 0, so no position matches.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            // Converts dp to pixels: 8 × a density of 2.625 = 21 px.
            int spacing = Math.round(SPACING_DP * view.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager != null && manager.canScrollHorizontally()) {
                outRect.right = spacing;
            } else {
                outRect.bottom = spacing;
            }
        }
    }
}
