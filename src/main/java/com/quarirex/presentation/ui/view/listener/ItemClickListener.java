/*
 * Base of the row tap listener interfaces: only the tap must be implemented, and a long press is
 * ignored by default.
 */
package com.quarirex.presentation.ui.view.listener;

import android.view.View;

/**
 * Receives a tap, and optionally a long press, on a row of a list, with the row's position.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);

    default void onItemLongClick(View view, int position) {
    }
}
