/*
 * Reports to its listener on every text change whether the field is now empty; the before and
 * after callbacks do nothing.
 */
package com.quarirex.presentation.ui.view.listener;

import android.text.Editable;
import android.text.TextWatcher;

public class EmptyTextWatcher implements TextWatcher {
    private final EmptyTextListener listener;

    public EmptyTextWatcher(EmptyTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not Implemented
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called with the full new text, so deleting the last character passes true and typing
        // into an empty field passes false.
        listener.onTextEmpty(s.length() == 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Not Implemented
    }
}
