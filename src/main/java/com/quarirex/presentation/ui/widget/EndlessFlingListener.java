/*
 * Pages a list laid out by a LinearLayoutManager when the user flings it. The subclass supplies
 * isLoading, isLastPage and loadMoreItems. The static isDue decides whether a page is due, and
 * EndlessScrollListener uses the same test.
 */
package com.quarirex.presentation.ui.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging of a list on a fling: when the last row is in view, no page is loading and the last
 * page has not been reached, the next page is asked for. The fling itself goes on as usual.
 */
public abstract class EndlessFlingListener extends RecyclerView.OnFlingListener {

    private final LinearLayoutManager layoutManager;

    public EndlessFlingListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (isDue(layoutManager, isLoading(), isLastPage())) {
            loadMoreItems();
        }
        // Returning false leaves the fling to RecyclerView, which performs it as usual.
        return false;
    }

    /**
     * Whether the next page is due: the last row is in view, no page is loading and the last page
     * has not been reached.
     */
    static boolean isDue(LinearLayoutManager layoutManager, boolean loading, boolean lastPage) {
        // For example, 10 attached rows starting at position 40 of 50 items gives 10 + 40 >= 50,
        // so a page is due; a first position of -1, meaning no row is laid out, is rejected.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        return !loading && !lastPage
                && layoutManager.getChildCount() + firstVisibleItemPosition >= layoutManager.getItemCount()
                && firstVisibleItemPosition >= 0;
    }

    /**
     * isDue is checked on every fling, so while isLoading stays false and the last row is in view,
     * each fling calls loadMoreItems again.
     */
    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadMoreItems();
}
