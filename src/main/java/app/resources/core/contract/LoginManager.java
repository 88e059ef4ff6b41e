package app.resources.core.contract;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionResponseDTO;

/**
 * View of LoginViewModel (the login screen, and the switch-company screen that reloads the user):
 * told about the steps of logging in.
 */
public interface LoginManager extends ContextProvider {
    /** The user has two-factor authentication: the code was sent and must be entered. */
    default void showTwoFactorVerification(String encryptedVerificationCode) {}

    /** This version of the app may no longer be used. */
    default void showForceUpdate() {}

    /** A newer version of the app is available. */
    default void showOptionalUpdate(GetApplicationVersionResponseDTO response, GetApplicationVersionRequestDTO request) {}

    /** The user is logged in with the session and user data stored. */
    default void onLoginCompleted() {}
}
