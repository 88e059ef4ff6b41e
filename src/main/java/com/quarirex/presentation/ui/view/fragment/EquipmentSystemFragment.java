/*
 * Shows the systems of one piece of equipment. The equipment record arrives as JSON in the "DATA"
 * argument, and its ID is sent through the view model. The reply fills a count title and a list.
 * The view model gets this fragment as both of its views and answers through showEquipmentSystems
 * or onError. Loading starts in onViewCreated, after onCreate has set the resources and dialog
 * that onError reads.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presenter.view.AreaSystemView;
import app.resources.presenter.view.EquipmentSystemView;

import com.quarirex.presentation.net.dto.system.EquipmentSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.EquipmentSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.EquipmentSystemAdapter;
import com.quarirex.presentation.ui.viewmodels.EquipmentSystemViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;

public final class EquipmentSystemFragment extends BaseFragment implements AreaSystemView, EquipmentSystemView {
    private Resources resources;
    private AlertDialogHelper dialog;
    /**
     * Built with the fragment itself in both view roles before onCreate runs, so every callback
     * from the view model lands in this class.
     */
    private final EquipmentSystemViewModel presenter = new EquipmentSystemViewModel(this, this);
    private SystemsListDTO systemsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The error alert and its texts.
        this.resources = getResources();
        // requireContext works here because the fragment is attached by the time onCreate runs;
        // onError shows no alert while this is still null.
        this.dialog = new AlertDialogHelper(requireContext());
    }

    /**
     * Parses the "DATA" argument into systemsList and starts the request; requireArguments throws
     * if the fragment was created without arguments.
     */
    private final void loadSystems() {
        String fragArgs = this.requireArguments().getString("DATA");
        this.systemsList = (new com.google.gson.Gson()).fromJson(fragArgs, SystemsListDTO.class);
        this.presenter.callEquipmentSystemInfo(this.buildSystemRequest(this.systemsList));
    }

    /**
     * Only the equipment ID goes into the request; the rest of the parsed record stays in
     * systemsList and is not sent.
     */
    private final EquipmentSystemRequestDTO buildSystemRequest(SystemsListDTO systemsList) {
        Long equipmentId = systemsList.equipmentID;
        return new EquipmentSystemRequestDTO(equipmentId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_equipment_system, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here rather than in onCreate so the layout that showEquipmentSystems reads
        // through getView already exists.
        this.loadSystems();
    }

    @Override
    public void showEquipmentSystems(EquipmentSystemResponseDTO response) {
        String equipmentTitle;
        View rootView;
        if (response.getItems().isEmpty()) {
            equipmentTitle = this.getString(StringIds.plural_pieces_equipment);
            equipmentTitle = "0 " + equipmentTitle;
        } else if (response.getItems().size() != 1) {
            equipmentTitle = response.getItems().size() + " " + this.getString(StringIds.plural_pieces_equipment);
        } else {
            equipmentTitle = this.getString(StringIds.singular_pieces_equipment);
            equipmentTitle = "1 " + equipmentTitle;
        }

        // getView returns the layout inflated in onCreateView; each call sets a new adapter and
        // layout manager, replacing any earlier list.
        rootView = this.getView();
        ((CustomBoldTextView)rootView.findViewById(ViewIds.equipmentSystemDataTitle)).setText(equipmentTitle);
        EquipmentSystemAdapter adapterSys = new EquipmentSystemAdapter();
        adapterSys.setEquipment(response.getItems());
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
        ((RecyclerView)rootView.findViewById(ViewIds.equipment_system_recycler)).setAdapter(adapterSys);
        ((RecyclerView)rootView.findViewById(ViewIds.equipment_system_recycler)).setLayoutManager(manager);
    }

    @Override
    public void onError(String error, int code) {

        if (code == 807) {
            if (this.resources != null) {
                error = this.resources.getString(StringIds.msg_no_network);
            } else {
                error = null;
            }
        } else if (code != 500) {
            if (code != 404 && code != 503) {
                if (code == 401) {
                    error = this.requireActivity().getResources().getString(StringIds.msg_session_expired);
                } else if (code == 403) {
                    error = this.requireActivity().getResources().getString(StringIds.no_data_message);
                }
            } else {
                // 404 and 503 skip the alert: the outage screen opens and the host activity is
                // finished.
                this.startActivity(new Intent(this.getActivity(), SystemOutageActivity.class));
                this.requireActivity().finish();
                return;
            }
        } else if (this.resources != null) {
            error = this.resources.getString(StringIds.msg_server_unreachable);
        } else {
            error = null;
        }

        // An alert is shown only when the isAdded() check passes and a dialog helper is set.
        if (this.isAdded() && this.dialog != null) {
            // The button label comes from btn_ok, or is null before onCreate has set resources.
            this.dialog.show(error, this.resources == null ? null : this.resources.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }

    }

    @Override
    public void onAreaSystemsLoaded(GetAreaSystemResponseDTO response, GetAreaSystemRequestDTO request) {
    }
}
