/*
 * onCreateView sets up the list with a ConfirmTestAdapter, and onViewCreated asks AreaViewModel
 * for the system's details by system number. onSystemDetailsSuccess puts the response's incidents
 * into the adapter and shows either the list or the no-data text.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsReqDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsResDTO;
import com.quarirex.presentation.ui.view.adapter.ConfirmTestAdapter;
import com.quarirex.presentation.ui.viewmodels.AreaViewModel;

import app.resources.StringIds;
import app.resources.presenter.callback.AreaView;

/**
 * Incidents tab of the system details screen: the incidents of the system named by the
 * "EXTRA_SYSTEM_ID" argument, or the no-data text.
 */
public class SystemDetailsIncidentsFragment extends ListTabFragment implements AreaView {

    private ConfirmTestAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateListTab(inflater, container, StringIds.lbl_no_incidents);
        adapter = new ConfirmTestAdapter(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemDetailsReqDTO request = new SystemDetailsReqDTO();
        // Unlike the area tab, which requests by equipment id, this tab requests by the string
        // system number; a missing argument leaves it null.
        request.systemNumber = requireArguments().getString("EXTRA_SYSTEM_ID");
        new AreaViewModel(this).getSystemDetails(request);
    }

    @Override
    public void onSystemDetailsSuccess(SystemDetailsResDTO response, SystemDetailsReqDTO request) {
        // A null incidents list is passed through and counted as empty.
        adapter.setIncidents(response.incidents);
        boolean empty = response.incidents == null || response.incidents.isEmpty();
        showList(empty);
    }

    /**
     * Required by AreaView; only the system-details answer is used here.
     */
    @Override
    public void onGetAreaSystemSuccess(GetAreaSystemResponseDTO response, GetAreaSystemRequestDTO request) {
    }
}
