package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.location.LocationList;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemDetailsActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.SystemListAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;
import app.shared.core.presenter.callback.LocationCountCallback;

/**
 * Systems tab of a location's details: the location (the "DATA" argument) with each of its
 * systems and their state; a tap opens the system's details.
 */
public class SystemsListFragment extends BaseFragment implements LocationCountCallback, ActivityLifecycleCallbacks {

    private SystemListAdapter adapter;
    private RecyclerView systemList;
    private View noDataView;
    private AlertDialogHelper dialogHelper;
    private int lastErrorCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_new_location_list, container, false);
        systemList = rootView.findViewById(ViewIds.location_list);
        noDataView = rootView.findViewById(ViewIds.ll_no_request_data);
        ((TextView) rootView.findViewById(ViewIds.tv_no_request_data)).setText(StringIds.no_data_message);
        adapter = new SystemListAdapter(getContext());
        systemList.setLayoutManager(new LinearLayoutManager(getContext()));
        systemList.setNestedScrollingEnabled(false);
        systemList.setAdapter(adapter);
        systemList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), systemList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openSystem(adapter.getItem(position));
            }
        }));
        dialogHelper = new AlertDialogHelper(getContext(), this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both location classes the details screens pass carry the location id under one key.
        LocationItemsList location = new Gson().fromJson(requireArguments().getString("DATA"), LocationItemsList.class);
        LocationListEquipmentReqDTO request = new LocationListEquipmentReqDTO();
        request.locationID = location.locationID;
        new LocationListViewModel(this).fetchLocationEquipment(request, false);
    }

    private void openSystem(LocationList system) {
        Intent intent = new Intent(getActivity(), SystemDetailsActivity.class);
        intent.putExtra("EXTRA_SYSTEM_ID", system.systemId);
        intent.putExtra("EXTRA_LOCATION_ID", system.equipmentId);
        intent.putExtra("system_name", system.systemName);
        intent.putExtra("EXTRA_LOCATION_NAME", system.name);
        intent.putExtra("ActiveAlarm", system.activeAlarm);
        startActivity(intent);
    }

    @Override
    public void onLocationEquipmentLoaded(LocationListEquipmentResDTO response, LocationListEquipmentReqDTO request) {
        if (!isAdded() || response == null) {
            return;
        }
        adapter.setLocations(response.items);
        boolean empty = adapter.getItemCount() == 0;
        systemList.setVisibility(empty ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String message, int errorCode) {
        lastErrorCode = errorCode;
        if (!isAdded()) {
            return;
        }
        if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            requireActivity().finish();
            return;
        }
        dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        // After an expired session the user logs in again, with nothing to go back to.
        if (lastErrorCode == 401) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }
}
