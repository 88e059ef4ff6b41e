package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.SystemsView;

/**
 * The follow view model under the name the confirm-follow screen uses.
 */
public class FollowLocationPresenter extends FollowViewModel {

    public FollowLocationPresenter(SystemsView view) {
        super(view);
    }
}
