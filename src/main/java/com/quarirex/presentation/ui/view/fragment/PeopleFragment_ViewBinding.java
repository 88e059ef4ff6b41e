/*
 * Looks up each of PeopleFragment's view fields in the inflated layout by id, checks the widget
 * type and assigns the view to the field. The constructor does all the work, and unbind releases
 * nothing.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;

import app.resources.ViewIds;

/**
 * Binds PeopleFragment's fields to the views of fragment_people. Every view is required, so a
 * missing id or a mismatched widget type throws during ButterKnife.bind.
 */
public class PeopleFragment_ViewBinding implements Unbinder {
    public PeopleFragment_ViewBinding(final PeopleFragment target, View source) {
        // The quoted field label only appears in the exception message when a lookup fails.
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, ViewIds.no_data_layout, "field 'mNoDataLayout'", RelativeLayout.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, ViewIds.no_data_text_view, "field 'mNoDataView'", CustomBoldTextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, ViewIds.img_no_service, "field 'mImageView'", ImageView.class);
        target.mLocationSelectionLayout = Utils.findRequiredViewAsType(source, ViewIds.location_selection, "field 'mLocationSelectionLayout'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * The fields stay assigned after unbind, since nothing here clears them.
     */
    @Override
    public void unbind() {
    }
}
