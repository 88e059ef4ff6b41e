/*
 * Switches the active company with a direct Retrofit call so it can check the body's isSuccess
 * flag. A 200 with isSuccess true runs processResponse and hands the body and request to the view.
 * A 200 without it shows the unreachable-server text. Other statuses go to showResponseError, and
 * failures go to handleFailure.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.StringIds;
import app.resources.contract.auth.SwitchCompanyView;

import com.quarirex.presentation.net.dto.authentication.SwitchCompanyRequestDTO;
import com.quarirex.presentation.net.dto.authentication.SwitchCompanyResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to make another of the user's companies the active one; the answer carries a
 * new token for that company.
 */
public class SwitchCompanyPresenter extends BaseViewModel {

    private final SwitchCompanyView view;

    public SwitchCompanyPresenter(SwitchCompanyView view) {
        super(view);
        this.view = view;
    }

    public void switchCompany(final SwitchCompanyRequestDTO requestDTO) {
        Call<SwitchCompanyResponseDTO> call = netTaskHandler.switchCompany(requestDTO);
        if (call == null) {
            return;
        }
        // Progress starts only after a call exists, so a null call returns without touching the
        // screen.
        view.showProgress();
        call.enqueue(new Callback<SwitchCompanyResponseDTO>() {
            @Override
            public void onResponse(Call<SwitchCompanyResponseDTO> call, Response<SwitchCompanyResponseDTO> response) {
                // Status is checked before the body, so a non-200 answer never reaches the
                // isSuccess test.
                if (response.code() != 200) {
                    showResponseError(response);
                } else if (response.body() != null && response.body().isSuccess) {
                    processResponse(response);
                    view.hideProgress();
                    // The request is returned with the answer, so the view knows which company was
                    // asked for.
                    view.onSwitchCompanySuccess(response.body(), requestDTO);
                } else {
                    view.hideProgress();
                    // A null body and isSuccess false end alike: progress hides and the same
                    // string resource is shown with the code 500.
                    view.showError(view.getBaseContext().getString(StringIds.msg_server_unreachable), 500);
                }
            }

            @Override
            public void onFailure(Call<SwitchCompanyResponseDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
