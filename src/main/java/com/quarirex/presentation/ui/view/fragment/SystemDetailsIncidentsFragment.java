package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsReqDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsResDTO;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.ConfirmTestAdapter;
import com.quarirex.presentation.ui.viewmodels.AreaViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presenter.callback.ApiCallback;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;

/**
 * Incidents tab of the system details screen: the incidents of the system named by the
 * "EXTRA_SYSTEM_ID" argument, or the no-data text.
 */
public class SystemDetailsIncidentsFragment extends BaseFragment implements ApiCallback, ActivityLifecycleCallbacks {

    private ConfirmTestAdapter adapter;
    private RecyclerView incidentList;
    private View noDataView;
    private AlertDialogHelper dialogHelper;
    private int lastErrorCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_new_location_list, container, false);
        incidentList = rootView.findViewById(ViewIds.location_list);
        noDataView = rootView.findViewById(ViewIds.ll_no_request_data);
        ((TextView) rootView.findViewById(ViewIds.tv_no_request_data)).setText(StringIds.no_data_message);
        adapter = new ConfirmTestAdapter(getContext());
        incidentList.setLayoutManager(new LinearLayoutManager(getContext()));
        incidentList.setAdapter(adapter);
        dialogHelper = new AlertDialogHelper(getContext(), this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemDetailsReqDTO request = new SystemDetailsReqDTO();
        request.systemNumber = requireArguments().getString("EXTRA_SYSTEM_ID");
        new AreaViewModel(this).getSystemDetails(request);
    }

    @Override
    public void onSystemDetailsSuccess(SystemDetailsResDTO response, SystemDetailsReqDTO request) {
        if (!isAdded()) {
            return;
        }
        adapter.setIncidents(response.incidents);
        boolean empty = response.incidents == null || response.incidents.isEmpty();
        incidentList.setVisibility(empty ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetAreaSystemSuccess(GetAreaSystemResponseDTO response, GetAreaSystemRequestDTO request) {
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
