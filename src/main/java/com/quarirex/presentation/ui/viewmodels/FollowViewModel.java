package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.SystemsView;

import com.quarirex.presentation.net.dto.location.FollowLocationListReqDTO;
import com.quarirex.presentation.net.dto.location.FollowLocationListResDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follows or unfollows locations for the signed-in user; the answer tells whether they are now
 * followed.
 */
public class FollowViewModel extends IdRes {

    private final SystemsView view;

    public FollowViewModel(SystemsView view) {
        super(view);
        this.view = view;
    }

    public void updateFollow(FollowLocationListReqDTO requestDTO) {
        Call<FollowLocationListResDTO> call = netTaskHandler.updateFollow(requestDTO);
        if (call == null) {
            return;
        }
        view.showProgress();
        call.enqueue(new Callback<FollowLocationListResDTO>() {
            @Override
            public void onResponse(Call<FollowLocationListResDTO> call, Response<FollowLocationListResDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    if (response.body() != null) {
                        view.onFollowResponse(response.body());
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<FollowLocationListResDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
