/*
 * Has no state or methods of its own; it exists so that Hilt can build it and keep it for the
 * activity's lifetime.
 */
package com.quarirex.presentation.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * Lifecycle-scoped view model of the login and switch-company screens, made by Hilt through the
 * activity's default factory and handed to LoginViewModel.
 */
@HiltViewModel
public class LoginManagerViewModel extends ViewModel {

    @Inject
    public LoginManagerViewModel() {
    }
}
