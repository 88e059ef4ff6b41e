/*
 * One abstract callback, so every implementer must handle the switch; it gets the response with
 * the request that produced it. Progress and errors come from ContextProvider.
 */
package app.resources.contract.auth;

import com.quarirex.presentation.net.dto.authentication.SwitchCompanyRequestDTO;
import com.quarirex.presentation.net.dto.authentication.SwitchCompanyResponseDTO;

import app.resources.common.callbacks.ContextProvider;

/**
 * View of SwitchCompanyPresenter: told when the server has made another company the active one.
 */
public interface SwitchCompanyView extends ContextProvider {
    void onSwitchCompanySuccess(SwitchCompanyResponseDTO response, SwitchCompanyRequestDTO request);
}
