/*
 * Assigns LocationTabFragment's list and no-data view from the inflated layout, so every layout
 * passed to createTabView must hold both ids.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;

import app.resources.ViewIds;

/**
 * Binds LocationTabFragment's fields to its tab's views. Every view is required, so a missing id or a
 * mismatched widget type throws during ButterKnife.bind.
 */
public class LocationTabFragment_ViewBinding implements Unbinder {
    public LocationTabFragment_ViewBinding(final LocationTabFragment target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, ViewIds.no_data_view, "field 'mNoDataView'", CustomBoldTextView.class);
    }

    /**
     * The fields are not cleared and keep pointing at the old views.
     */
    @Override
    public void unbind() {
    }
}
