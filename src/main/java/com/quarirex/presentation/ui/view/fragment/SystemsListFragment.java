/*
 * onViewCreated parses the location from the "DATA" JSON and asks LocationListViewModel for that
 * location's equipment. onLocationEquipmentLoaded then fills the adapter, toggles the no-data text
 * and publishes whether any system exists to the activity-scoped LocationViewModel. A tapped row's
 * ids and names go to SystemDetailsActivity as extras.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.location.LocationList;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.ui.view.SystemDetailsActivity;
import com.quarirex.presentation.ui.view.adapter.SystemListAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.viewmodels.LocationViewModel;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.StringIds;
import app.shared.core.presenter.callback.LocationListView;

/**
 * Systems tab of a location's details: the location (the "DATA" argument) with each of its
 * systems and their state; a tap opens the system's details.
 */
public class SystemsListFragment extends ListTabFragment implements LocationListView {

    private SystemListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateListTab(inflater, container, StringIds.no_data_message);
        adapter = new SystemListAdapter(getContext());
        showInColumn(list, adapter);
        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), list, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openSystem(adapter.getItem(position));
            }
        }));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both location classes the details screens pass carry the location id under one key.
        LocationItemsList location = new Gson().fromJson(requireArguments().getString("DATA"), LocationItemsList.class);
        LocationListEquipmentReqDTO request = new LocationListEquipmentReqDTO();
        // The "DATA" argument must hold location JSON; Gson returns null for a null string, which
        // would fail here.
        request.locationID = location.locationID;
        new LocationListViewModel(this).fetchLocationEquipment(request, false);
    }

    private void openSystem(LocationList system) {
        Intent intent = new Intent(getActivity(), SystemDetailsActivity.class);
        intent.putExtra("EXTRA_SYSTEM_ID", system.systemId);
        // The equipment id goes under "EXTRA_LOCATION_ID", the key under which
        // SystemDetailsAreaFragment keeps its equipment id, while "EXTRA_SYSTEM_ID" carries
        // systemId.
        intent.putExtra("EXTRA_LOCATION_ID", system.equipmentId);
        intent.putExtra("system_name", system.systemName);
        intent.putExtra("EXTRA_LOCATION_NAME", system.name);
        intent.putExtra("ActiveAlarm", system.activeAlarm);
        startActivity(intent);
    }

    @Override
    public void onLocationEquipmentLoaded(LocationListEquipmentResDTO response, LocationListEquipmentReqDTO request) {
        // A null response changes nothing: the list, the no-data view and the shared flag keep
        // their last state.
        if (response == null) {
            return;
        }
        adapter.setLocations(response.items);
        // Emptiness is counted on the adapter after setLocations, so it reflects what is shown.
        boolean empty = adapter.getItemCount() == 0;
        showList(empty);
        // The ViewModel is scoped to the activity, so the host and its other fragments see whether
        // the location has at least one system.
        new ViewModelProvider(requireActivity()).get(LocationViewModel.class).setHasSystems(!empty);
    }
}
