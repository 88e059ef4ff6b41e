package com.quarirex.presentation.ui.viewmodels;

import app.resources.presenter.view.AreaSystemView;
import app.resources.presenter.view.EquipmentSystemView;

import com.quarirex.presentation.net.dto.system.EquipmentSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.EquipmentSystemResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the equipment (panels) of one system. The area-system view gets progress and errors, the
 * equipment view the list.
 */
public final class EquipmentSystemViewModel extends IdRes {

    private final AreaSystemView presenter;
    private final EquipmentSystemView equipmentPresenter;

    public EquipmentSystemViewModel(AreaSystemView presenter, EquipmentSystemView equipmentPresenter) {
        super(presenter);
        this.presenter = presenter;
        this.equipmentPresenter = equipmentPresenter;
    }

    public final void callEquipmentSystemInfo(EquipmentSystemRequestDTO requestDTO) {
        Call<EquipmentSystemResponseDTO> call = netTaskHandler.callEquipmentSystemInfo(requestDTO);
        if (call == null) {
            return;
        }
        presenter.showProgress();
        call.enqueue(new Callback<EquipmentSystemResponseDTO>() {
            @Override
            public void onResponse(Call<EquipmentSystemResponseDTO> call, Response<EquipmentSystemResponseDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    presenter.hideProgress();
                    if (response.body() != null) {
                        equipmentPresenter.showEquipmentSystems(response.body());
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<EquipmentSystemResponseDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
