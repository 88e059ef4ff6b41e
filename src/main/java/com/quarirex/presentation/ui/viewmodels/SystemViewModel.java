/*
 * Loads systems through one of two endpoints chosen by flags on the request, both routed with
 * CallRouter.send and answered with the request attached. Equipment types are loaded with a direct
 * Retrofit call and no progress. The two loads share only the view and can run in any order; the
 * region lookup comes from RegionViewModel.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.main.resources.presenter.view.LocationSystemsView;

import com.quarirex.presentation.net.dto.service.EquipmentType;
import com.quarirex.presentation.net.dto.service.GetEquipmentTypeReqDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the systems of a location (with the follow state and phone of each) and the location's
 * equipment types.
 */
public class SystemViewModel extends RegionViewModel {

    private final LocationSystemsView view;

    public SystemViewModel(LocationSystemsView view) {
        super(view);
        this.view = view;
    }

    /**
     * showProgress is false for loads the user did not ask for.
     */
    public void loadSystems(final SystemRequestDTO requestDTO, boolean showProgress) {
        // The contact screens ask for the systems of a contact's location as a list to pick from
        // (to edit a contact's access, or for a new contact); they are answered through
        // onSystemsListLoaded.
        if (requestDTO.forEdit || requestDTO.includeInactive) {
            // Either flag is enough to take this branch: forEdit true with includeInactive false
            // still does. The return keeps the plain systems call from also running.
            CallRouter.send(this, view, netTaskHandler.getContactSystems(requestDTO), showProgress,
                    response -> view.onSystemsListLoaded(response, requestDTO));
            return;
        }
        // With both flags false the request goes to getSystems and the answer to onSystemLoaded,
        // again with the request attached.
        CallRouter.send(this, view, netTaskHandler.getSystems(requestDTO), showProgress,
                response -> view.onSystemLoaded(response, requestDTO));
    }

    public void loadEquipmentTypes(GetEquipmentTypeReqDTO requestDTO) {
        Call<ArrayList<EquipmentType>> call = netTaskHandler.getEquipmentTypes(requestDTO);
        // When netTaskHandler gives no call, nothing is sent and no callback runs.
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ArrayList<EquipmentType>>() {
            @Override
            public void onResponse(Call<ArrayList<EquipmentType>> call, Response<ArrayList<EquipmentType>> response) {
                // Only 200 counts as success and runs processResponse. A null body is then skipped
                // without telling the view.
                if (response.code() == 200) {
                    processResponse(response);
                    if (response.body() != null) {
                        view.onEquipmentTypes(response.body());
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EquipmentType>> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
