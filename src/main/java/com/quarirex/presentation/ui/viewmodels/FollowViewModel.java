/*
 * Sends one follow or unfollow request through CallRouter.send and hands the server's answer
 * straight to the view. The class keeps no state beyond its view.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.FollowView;

import com.quarirex.presentation.net.dto.location.FollowLocationListReqDTO;

/**
 * Follows or unfollows locations for the signed-in user; the answer tells whether they are now
 * followed.
 */
public class FollowViewModel extends BaseViewModel {

    private final FollowView view;

    public FollowViewModel(FollowView view) {
        super(view);
        this.view = view;
    }

    public void updateFollow(FollowLocationListReqDTO requestDTO) {
        // The answer reaches onFollowResponse unchanged, and the request is not passed back with
        // it.
        CallRouter.send(this, view, netTaskHandler.updateFollow(requestDTO), true,
                response -> view.onFollowResponse(response));
    }
}
