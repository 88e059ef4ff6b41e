/*
 * Looks up the three views of SearchContactAddNewContactActivity in the inflated source view and
 * assigns them to its package-visible fields when ButterKnife.bind runs. No click listeners are
 * attached here; the activity sets its own.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ViewIds;

/**
 * Binds SearchContactAddNewContactActivity's fields to the views of activity_sendpasscard_panel,
 * the panel it shares with the request-sent screen. Every view is required, so a missing id or a
 * mismatched widget type throws during ButterKnife.bind.
 */
public class SearchContactAddNewContactActivity_ViewBinding implements Unbinder {
    public SearchContactAddNewContactActivity_ViewBinding(final SearchContactAddNewContactActivity target, View source) {
        // The quoted field name is used in the exception message when the lookup or the cast
        // fails.
        target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
        target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
        target.mCloseBtn = Utils.findRequiredViewAsType(source, ViewIds.close_btn, "field 'mCloseBtn'", CustomBoldButton.class);
    }

    /**
     * Nothing is released: no listeners were set, and the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
