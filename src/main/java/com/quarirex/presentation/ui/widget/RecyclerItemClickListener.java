/*
 * Watches touches on a RecyclerView without consuming them. Each event over a row is fed to a
 * GestureDetector: a completed single tap reports onItemClick for the row under the finger, and a
 * long press reports onItemLongClick from inside the detector. Rows are found by the touch
 * coordinates, and the positions passed on are the adapter positions of those child views.
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.ui.view.listener.ItemClickListener;

/**
 * Turns taps and long presses on the rows of a RecyclerView into ItemClickListener calls with the
 * row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final ItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the up event of a tap,
                // which onInterceptTouchEvent uses as its click signal.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only when a row lies under the touch, because the condition stops at
        // the first false part.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Always false, so the RecyclerView keeps handling scrolls and its rows keep their own
        // touches; onTouchEvent below is never called as a result.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
