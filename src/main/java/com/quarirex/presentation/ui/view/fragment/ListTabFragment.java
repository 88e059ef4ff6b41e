/*
 * Gives list tabs one inflated layout holding the list, the no-data block and the error dialog,
 * plus one call that switches between the list and the no-data block.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Base for the tabs that show one list (fragment_new_location_list), with the no-data text in its
 * place while the list is empty.
 */
public abstract class ListTabFragment extends ErrorDialogFragment {

    /**
     * Set only by inflateListTab.
     */
    protected RecyclerView list;
    protected View noDataView;

    /**
     * The tab's view; noDataText is shown when the list is empty. Failed calls show in the tab's
     * error dialog.
     */
    protected View inflateListTab(LayoutInflater inflater, ViewGroup container, int noDataText) {
        View rootView = inflater.inflate(LayoutIds.fragment_new_location_list, container, false);
        list = rootView.findViewById(ViewIds.location_list);
        noDataView = rootView.findViewById(ViewIds.ll_no_request_data);
        ((TextView) rootView.findViewById(ViewIds.tv_no_request_data)).setText(noDataText);
        // Created with this fragment as its DialogCallbacks, so dismissals reach
        // onDialogDismissed.
        dialogHelper = new AlertDialogHelper(getContext(), this);
        return rootView;
    }

    protected void showList(boolean empty) {
        // Uses the fields set in inflateListTab, so it must be called after that.
        showList(list, noDataView, empty);
    }
}
