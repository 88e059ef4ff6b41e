package com.quarirex.presentation.ui.viewmodels;

import app.shared.core.presenter.callback.LocationCountCallback;

import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a page of the user's locations (searched and filtered as the request says), the locations
 * with their systems and state, and the systems of one location.
 */
public class LocationListViewModel extends IdRes {

    private final LocationCountCallback view;

    public LocationListViewModel(LocationCountCallback view) {
        super(view);
        this.view = view;
    }

    /**
     * showProgress is false for loads the user did not ask for.
     */
    public void fetchLocations(final LocationListReqDTO requestDTO, boolean showProgress) {
        Call<LocationListResDTO> call = netTaskHandler.getLocations(requestDTO);
        if (call == null) {
            return;
        }
        if (showProgress) {
            view.showProgress();
        }
        call.enqueue(new Callback<LocationListResDTO>() {
            @Override
            public void onResponse(Call<LocationListResDTO> call, Response<LocationListResDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    view.onLocationsLoaded(response.body(), requestDTO);
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<LocationListResDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    /**
     * Locations with their systems (one location when the request names it).
     */
    public void fetchLocationEquipment(final LocationListEquipmentReqDTO requestDTO, boolean showProgress) {
        Call<LocationListEquipmentResDTO> call = netTaskHandler.getLocationEquipment(requestDTO);
        if (call == null) {
            return;
        }
        if (showProgress) {
            view.showProgress();
        }
        call.enqueue(new Callback<LocationListEquipmentResDTO>() {
            @Override
            public void onResponse(Call<LocationListEquipmentResDTO> call, Response<LocationListEquipmentResDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    view.onLocationEquipmentLoaded(response.body(), requestDTO);
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<LocationListEquipmentResDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    public void loadSystems(final SystemRequestDTO requestDTO, boolean showProgress) {
        Call<SystemResponseDTO> call = netTaskHandler.getSystems(requestDTO);
        if (call == null) {
            return;
        }
        if (showProgress) {
            view.showProgress();
        }
        call.enqueue(new Callback<SystemResponseDTO>() {
            @Override
            public void onResponse(Call<SystemResponseDTO> call, Response<SystemResponseDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    view.onSystemLoaded(response.body(), requestDTO);
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<SystemResponseDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
