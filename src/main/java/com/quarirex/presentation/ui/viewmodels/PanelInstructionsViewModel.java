package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.PanelInstructionsView;

import com.quarirex.presentation.net.dto.system.GetPanelReqDTO;
import com.quarirex.presentation.net.dto.system.GetPanelResDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the panel instructions of one system.
 */
public class PanelInstructionsViewModel extends IdRes {

    private final PanelInstructionsView view;

    public PanelInstructionsViewModel(PanelInstructionsView view) {
        super(view);
        this.view = view;
    }

    public void getPanelInstructions(GetPanelReqDTO requestDTO) {
        Call<GetPanelResDTO> call = netTaskHandler.getPanelInstructions(requestDTO);
        if (call == null) {
            return;
        }
        view.showProgress();
        call.enqueue(new Callback<GetPanelResDTO>() {
            @Override
            public void onResponse(Call<GetPanelResDTO> call, Response<GetPanelResDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    if (response.body() != null) {
                        view.onPanelInstructionsLoaded(response.body());
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<GetPanelResDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
