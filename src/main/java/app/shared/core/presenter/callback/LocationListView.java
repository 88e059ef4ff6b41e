/*
 * Callbacks for three separate loads. Each is a no-op default, so a screen overrides only the ones
 * it triggers, and each comes with its request so the screen can match the answer to what it asked
 * for; ServiceConfirmationView reuses this same set.
 */
package app.shared.core.presenter.callback;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;

/**
 * View of LocationListViewModel: locations, their equipment and their systems.
 */
public interface LocationListView extends ContextProvider {
    default void onLocationsLoaded(LocationListResDTO response, LocationListReqDTO request) {
    }

    default void onLocationEquipmentLoaded(LocationListEquipmentResDTO response, LocationListEquipmentReqDTO request) {
    }

    default void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO request) {
    }
}
