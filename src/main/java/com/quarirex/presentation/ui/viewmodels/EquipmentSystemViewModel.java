/*
 * Fetches the equipment list of one system through CallRouter.send. The area-system view is the
 * one passed to CallRouter.send with the call, and only the success handler uses the equipment
 * view. No state is kept between calls.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presenter.view.AreaSystemView;
import app.resources.presenter.view.EquipmentSystemView;

import com.quarirex.presentation.net.dto.system.EquipmentSystemRequestDTO;

/**
 * Loads the equipment (panels) of one system. The area-system view gets progress and errors, the
 * equipment view the list.
 */
public final class EquipmentSystemViewModel extends BaseViewModel {

    private final AreaSystemView view;
    private final EquipmentSystemView equipmentView;

    public EquipmentSystemViewModel(AreaSystemView view, EquipmentSystemView equipmentView) {
        super(view);
        this.view = view;
        this.equipmentView = equipmentView;
    }

    public final void callEquipmentSystemInfo(EquipmentSystemRequestDTO requestDTO) {
        // The progress flag is always true here, unlike the background loads in this package,
        // which pass false.
        CallRouter.send(this, view, netTaskHandler.callEquipmentSystemInfo(requestDTO), true,
                response -> equipmentView.showEquipmentSystems(response));
    }
}
