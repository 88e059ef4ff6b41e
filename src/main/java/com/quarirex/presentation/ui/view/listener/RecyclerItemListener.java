package com.quarirex.presentation.ui.view.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by the call list editor's rows: the add-contact control tapped, a contact moved, a
 * contact's remove button tapped (and whether it is the last contact), and a long press on a
 * contact's drag button, which comes with its view holder.
 */
public interface RecyclerItemListener {
    void onRemoveContactClicked(int position, boolean isLastContact);

    void onAddContactClicked();

    void onContactMoved();

    void onStartDrag(RecyclerView.ViewHolder holder);
}
