package com.quarirex.presentation.ui.view.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives item changes, list clears and refreshes, and item selection, which comes with the
 * selected view holder.
 */
public interface RecyclerItemListener {
    void onItemChanged(int pos, boolean empty);

    void onListCleared();

    void onListRefreshed();

    void onItemSelected(RecyclerView.ViewHolder holder);
}
