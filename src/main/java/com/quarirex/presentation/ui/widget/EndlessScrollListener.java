/*
 * Pages on scrolling through the same isDue test as EndlessFlingListener, so flinging and
 * scrolling ask for the next page at the same point.
 */
package com.quarirex.presentation.ui.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging of a list on scrolling: when the last row comes into view, no page is loading and the
 * last page has not been reached, the next page is asked for.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs on every scroll callback in either direction, so while isLoading stays false and
        // the last row is in view, each callback calls loadMoreItems again.
        if (EndlessFlingListener.isDue(layoutManager, isLoading(), isLastPage())) {
            loadMoreItems();
        }
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadMoreItems();
}
