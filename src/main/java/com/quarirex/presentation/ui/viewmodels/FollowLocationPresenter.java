/*
 * Adds no behaviour of its own: it passes its FollowView up to FollowViewModel and so shares
 * updateFollow.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.FollowView;

/**
 * The follow view model under the name the confirm-follow screen uses.
 */
public class FollowLocationPresenter extends FollowViewModel {

    public FollowLocationPresenter(FollowView view) {
        super(view);
    }
}
