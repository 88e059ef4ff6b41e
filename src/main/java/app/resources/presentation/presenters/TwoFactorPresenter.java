/*
 * Two callbacks with empty defaults: verification success carries no data, while a resend passes
 * the server's response.
 */
package app.resources.presentation.presenters;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.authentication.ResendTFAuthCodeResponseDTO;

/**
 * View of TwoFactorViewModel: told when the code was accepted and when a new code was sent.
 */
public interface TwoFactorPresenter extends ContextProvider {
    default void onVerifySuccess() {}

    default void showResendSuccess(ResendTFAuthCodeResponseDTO response) {}
}
