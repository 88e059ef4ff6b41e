/*
 * Lets the contact rows be reordered by dragging only. ItemTouchHelper asks getMovementFlags which
 * rows may move, calls onMove each time a dragged row passes another, and brackets each drag with
 * onSelectedChanged and clearView, which the listener turns into a highlight and its removal. The
 * listener owns the data: this callback only reports adapter positions and never changes the list
 * itself.
 */
package com.quarirex.presentation.ui.view.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.ui.view.adapter.EditCallListContactsAdapter;

/**
 * Drag-to-reorder for the contact rows of a call list. A drag is started by the row's drag button
 * (ItemTouchHelper.startDrag), not by a long press on the row. The header row does not move, and
 * rows are not swiped.
 */
public class AdapterTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Implemented by the adapter: each step of a drag moves a contact, and the dragged row is
     * highlighted until it is dropped.
     */
    public interface ItemMoveListener {
        void moveContact(int from, int to);

        void highlightHolder(EditCallListContactsAdapter.ViewHolder holder);

        void unhighlightHolder(EditCallListContactsAdapter.ViewHolder holder);
    }

    /**
     * The adapter side that applies moves and highlights; it is set once in the constructor.
     */
    private final ItemMoveListener listener;

    public AdapterTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false means a drag begins only when code calls ItemTouchHelper.startDrag, as
        // the row's drag button does.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only contact rows move, up and down.
        if (viewHolder instanceof EditCallListContactsAdapter.ViewHolder) {
            // Up and down may be dragged, and the swipe flags are 0, so no swipe direction is
            // allowed.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
        // Any other holder, such as the header row, gets no flags and cannot be picked up.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Positions are read at each step; for example, dragging row 3 over row 2 reports
        // moveContact(3, 2). Returning true tells ItemTouchHelper that the move was made, so the
        // listener must have moved the item in the adapter.
        listener.moveContact(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag highlights. When the drag ends, this is called with the idle
        // state and a null holder, and the instanceof check also rules out that null.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof EditCallListContactsAdapter.ViewHolder) {
            listener.highlightHolder((EditCallListContactsAdapter.ViewHolder) viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class resets the released row's view first, and then the highlight is removed.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof EditCallListContactsAdapter.ViewHolder) {
            listener.unhighlightHolder((EditCallListContactsAdapter.ViewHolder) viewHolder);
        }
    }
}
