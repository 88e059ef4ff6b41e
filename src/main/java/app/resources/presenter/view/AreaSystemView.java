/*
 * Extends TestHistoryViewPresenter, which adds nothing itself, so progress and errors come from
 * ContextProvider; the areas callback is empty by default.
 */
package app.resources.presenter.view;

import app.resources.presentation.presenters.TestHistoryViewPresenter;

import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;

/**
 * View of a system's screens for progress and errors, and for the system's areas when loaded.
 */
public interface AreaSystemView extends TestHistoryViewPresenter {

    default void onAreaSystemsLoaded(GetAreaSystemResponseDTO response, GetAreaSystemRequestDTO request) {
    }
}
