package com.quarirex.presentation.ui.viewmodels;

import app.resources.presenter.callback.ApiCallback;

import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsReqDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsResDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the areas of one system with their zones (for choosing the zones of a test), and the
 * system's details (its areas with their state, its tests).
 */
public class AreaViewModel extends IdRes {

    private final ApiCallback view;

    public AreaViewModel(ApiCallback view) {
        super(view);
        this.view = view;
    }

    public void getAreaSystem(final GetAreaSystemRequestDTO requestDTO) {
        Call<GetAreaSystemResponseDTO> call = netTaskHandler.getAreaSystem(requestDTO);
        if (call == null) {
            return;
        }
        view.showProgress();
        call.enqueue(new Callback<GetAreaSystemResponseDTO>() {
            @Override
            public void onResponse(Call<GetAreaSystemResponseDTO> call, Response<GetAreaSystemResponseDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    if (response.body() != null) {
                        view.onGetAreaSystemSuccess(response.body(), requestDTO);
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<GetAreaSystemResponseDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    public void getSystemDetails(final SystemDetailsReqDTO requestDTO) {
        Call<SystemDetailsResDTO> call = netTaskHandler.getSystemDetails(requestDTO);
        if (call == null) {
            return;
        }
        view.showProgress();
        call.enqueue(new Callback<SystemDetailsResDTO>() {
            @Override
            public void onResponse(Call<SystemDetailsResDTO> call, Response<SystemDetailsResDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    if (response.body() != null) {
                        view.onSystemDetailsSuccess(response.body(), requestDTO);
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<SystemDetailsResDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
