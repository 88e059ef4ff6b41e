/*
 * Extends LoginManager, so an implementing screen receives all the login steps plus four extra
 * callbacks, each empty by default.
 */
package app.resources.contract.auth;

import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionResponseDTO;
import com.quarirex.presentation.net.dto.authentication.GetPolicyAcceptanceResponseDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;

import app.resources.core.contract.LoginManager;

/**
 * A screen that reloads the user's session through LoginViewModel (the switch-company screen),
 * with its own names for some steps of logging in.
 */
public interface AuthView extends LoginManager {
    default void onApplicationVersionLoaded(GetApplicationVersionResponseDTO response, GetApplicationVersionRequestDTO request) {}

    /**
     * Gets the policy-acceptance answer together with the user data, so the screen can act on both
     * in one call.
     */
    default void onPolicyAcceptanceLoaded(GetPolicyAcceptanceResponseDTO policy, GetUserDataResponseDTO user) {}

    default void onToken(String token) {}

    /**
     * onNoOp takes no data and does nothing unless it is overridden.
     */
    default void onNoOp() {}
}
