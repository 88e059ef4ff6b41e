package com.quarirex.presentation.ui.viewmodels;

import app.resources.presenter.view.AreaSystemView;
import app.resources.presenter.view.EquipmentSystemView;

import com.quarirex.presentation.net.dto.system.EquipmentSystemRequestDTO;

/**
 * Loads the equipment (panels) of one system. The area-system view gets progress and errors, the
 * equipment view the list.
 */
public final class EquipmentSystemViewModel extends BaseViewModel {

    private final AreaSystemView presenter;
    private final EquipmentSystemView equipmentPresenter;

    public EquipmentSystemViewModel(AreaSystemView presenter, EquipmentSystemView equipmentPresenter) {
        super(presenter);
        this.presenter = presenter;
        this.equipmentPresenter = equipmentPresenter;
    }

    public final void callEquipmentSystemInfo(EquipmentSystemRequestDTO requestDTO) {
        CallRouter.send(this, presenter, netTaskHandler.callEquipmentSystemInfo(requestDTO), true,
                response -> equipmentPresenter.showEquipmentSystems(response));
    }
}
