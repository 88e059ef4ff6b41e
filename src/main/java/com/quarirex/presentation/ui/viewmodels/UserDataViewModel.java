/*
 * Fetches the signed-in user's data by handing netTaskHandler's call to CallRouter together with
 * this view model and the view.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.core.resources.presentation.contract.UserDataView;

import com.quarirex.presentation.net.dto.authentication.GetUserDataRequestDTO;

/**
 * Loads the signed-in user's data. Its screens also format phone input by the user's region, hence
 * RegionViewModel.
 */
public class UserDataViewModel extends RegionViewModel {

    private final UserDataView view;

    public UserDataViewModel(UserDataView view) {
        super(view);
        this.view = view;
    }

    public void requestUserData(GetUserDataRequestDTO request) {
        // The loaded data reaches the screen only through view::onUserDataLoaded.
        CallRouter.send(this, view, netTaskHandler.getUserData(request), true, view::onUserDataLoaded);
    }
}
