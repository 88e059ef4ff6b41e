/*
 * Extends LoadingView, so progress and errors arrive through ContextProvider. The two
 * system-details callbacks are optional, while the area result is abstract and must be
 * implemented.
 */
package app.resources.presenter.callback;

import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsReqDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsResDTO;

/**
 * Results of AreaViewModel: the areas of a system with their zones, and the system details.
 */
public interface AreaView extends LoadingView {

    default void onSystemDetailsSuccess(SystemDetailsResDTO response, SystemDetailsReqDTO request) {
    }

    /**
     * Same types as onSystemDetailsSuccess; only the method name separates the two outcomes.
     */
    default void onSystemDetailsUpdated(SystemDetailsResDTO response, SystemDetailsReqDTO request) {
    }

    void onGetAreaSystemSuccess(GetAreaSystemResponseDTO response, GetAreaSystemRequestDTO request);
}
