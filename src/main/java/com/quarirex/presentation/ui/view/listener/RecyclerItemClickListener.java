package com.quarirex.presentation.ui.view.listener;

/**
 * Row tap listener of a list; the same as ItemClickListener.
 */
public interface RecyclerItemClickListener extends ItemClickListener {
}
