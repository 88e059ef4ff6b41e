/*
 * Assigns the three views that ContactSystemFragment's BindView fields name, looking each one up
 * by id in the inflated view.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;

import app.resources.ViewIds;

/**
 * Binds ContactSystemFragment's fields to the views of fragment_contact_system. Every view is
 * required, so a missing id or a mismatched widget type throws during ButterKnife.bind.
 */
public class ContactSystemFragment_ViewBinding implements Unbinder {
    public ContactSystemFragment_ViewBinding(final ContactSystemFragment target, View source) {
        // The quoted text names the field in the exception thrown when the view is missing or of
        // another type; a failure stops before the later fields are set.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, ViewIds.no_data_view, "field 'mNoDataView'", CustomBoldTextView.class);
        target.mEditAccessButton = Utils.findRequiredViewAsType(source, ViewIds.btn_edit_location_access, "field 'mEditAccessButton'", CustomBoldButton.class);
    }

    /**
     * The fields keep their views after this runs.
     */
    @Override
    public void unbind() {
    }
}
