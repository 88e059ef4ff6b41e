/*
 * Six result callbacks, all with empty defaults, so each screen overrides only the results it
 * requests; SystemsRequestListener reuses this contract unchanged.
 */
package app.main.resources.presenter.view;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.service.EquipmentType;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsResListDTO;
import java.util.ArrayList;

/**
 * View of SystemViewModel: systems of a location and equipment types.
 */
public interface LocationSystemsView extends ContextProvider {
    default void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO request) {
    }

    /**
     * Results that answer a request come with that request, so a view that sends several can match
     * each answer.
     */
    default void onSystemsListLoaded(SystemsResListDTO response, SystemRequestDTO request) {
    }

    /**
     * The failure callbacks take the same list response as the success one, so the server's answer
     * is still available to the view.
     */
    default void onSystemsFailed(SystemsResListDTO response, SystemRequestDTO request) {
    }

    default void onActivitiesFailed(SystemsResListDTO response, SystemRequestDTO request) {
    }

    default void onEquipmentTypes(ArrayList<EquipmentType> equipmentTypes) {
    }

    default void onSystemPhoneLoaded(SystemsResListDTO response, SystemRequestDTO request) {
    }
}
