/*
 * Does not extend ContextProvider, so an implementer gets no progress or error members from it.
 */
package app.resources.presenter.view;

import com.quarirex.presentation.net.dto.system.EquipmentSystemResponseDTO;

/**
 * Receives the equipment of one system from EquipmentSystemViewModel.
 */
public interface EquipmentSystemView {

    void showEquipmentSystems(EquipmentSystemResponseDTO response);
}
