/*
 * One abstract callback that takes a plain boolean, so every implementer must handle both
 * outcomes.
 */
package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;

/**
 * View of ChangePasswordPresenter (the change-password screen): told whether the server changed
 * the password.
 */
public interface ChangePasswordView extends ContextProvider {
    void onPasswordChanged(boolean changed);
}
