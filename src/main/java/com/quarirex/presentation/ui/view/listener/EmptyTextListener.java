/*
 * A single callback that tells a screen whether a watched text field is empty.
 */
package com.quarirex.presentation.ui.view.listener;

public interface EmptyTextListener {
    /**
     * EmptyTextWatcher calls this with true whenever its field becomes empty.
     */
    void onTextEmpty(boolean isEmpty);
}
