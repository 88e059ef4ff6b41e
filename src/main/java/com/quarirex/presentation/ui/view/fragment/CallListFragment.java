/*
 * Shows a location's call lists and opens one when its row is tapped. The view model is created
 * once in onCreate and reports back to this fragment as a CallListObserver. Every onResume asks
 * for the location's whole call list, and onCallListLoaded replaces the rows with the answer. The
 * location field, the row clicks, createTabView and showRows come from LocationTabFragment.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarirex.presentation.net.dto.CallList.CallListProcRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListItems;
import com.quarirex.presentation.net.dto.CallList.GetCallListReqDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListUpdateRespDTO;
import com.quarirex.presentation.ui.view.adapter.CallListListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.viewmodels.CallListViewModel;

import com.mobile.app.presenter.view.CallListObserver;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.util.AppUtils;

import java.util.ArrayList;

/**
 * The "Call lists" tab of a location: its call lists with their number of contacts
 * (CallListListAdapter). Tapping one opens CallListDetailsFragment with the list and its place in
 * the location's lists (selectedPosition). The location comes as JSON in the "DATA" argument; its
 * id, name and address are kept in the preferences the call list screens read them from.
 */
public class CallListFragment extends LocationTabFragment implements CallListObserver {

    private CallListListAdapter adapter;
    private CallListViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before any view exists, so it is ready when onResume sends the first request.
        viewModel = new CallListViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter starts empty; rows arrive only through onCallListLoaded.
        adapter = new CallListListAdapter(getActivity(), new ArrayList<>());
        return createTabView(inflater, container, LayoutIds.fragment_call_list, adapter);
    }

    @Override
    protected void onRowClicked(int position) {
        showCallList(position);
    }

    /**
     * Loaded on every resume, so a call list edited meanwhile shows as it is now.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetCallListReqDTO request = new GetCallListReqDTO();
        request.locationID = location.locationID;
        // All pages come back in one response, so this screen has no paging.
        request.includeAllPages = true;
        viewModel.getCallList(request);
    }

    private void showCallList(int position) {
        GetCallListItems item = adapter.getItem(position);
        // The position is written onto the adapter's own item before it is serialized, so the
        // details screen receives it inside the JSON.
        item.selectedPosition = position;
        ((FragmentNavigationListener) getActivity()).showFragment(new CallListDetailsFragment(), "CallListDetail", true,
                AppUtils.toJson(item));
    }

    @Override
    public void onCallListLoaded(GetCallListRespDTO response) {
        // Cleared first so that a reload on resume replaces the rows instead of adding to them.
        adapter.clearItems();
        // Rows are added only when showRows returns true for the items; otherwise the adapter
        // stays empty.
        if (showRows(response.items, StringIds.lbl_no_call_lists)) {
            // The items are copied into a new list, so the adapter does not hold the response's
            // list.
            adapter.addItems(new ArrayList<>(response.items));
        }
    }

    /**
     * Updates and processing results need nothing from this screen; only the loaded list is used.
     */
    @Override
    public void onCallListUpdated(GetCallListUpdateRespDTO response) {
    }

    @Override
    public void onCallListProcessed(CallListProcRespDTO response) {
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showToast(getActivity(), message);
    }
}
