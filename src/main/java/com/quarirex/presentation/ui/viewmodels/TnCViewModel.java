/*
 * Sends the user's acceptance of the terms through netTaskHandler and turns the server's answer
 * into calls on the ErrorView. The view's progress indicator is shown while the request runs. A
 * successful answer leads to onLoginSuccess. Transport failures go to the failure handling that
 * BaseViewModel shares with the other view models.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.StringIds;

import com.app.resources.ui.contract.ErrorView;
import com.quarirex.presentation.net.dto.BaseResponseDTO;
import com.quarirex.presentation.net.dto.authentication.TnCUpdateRequestDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View model of the terms screen: sends the user's acceptance of the terms; once the server has
 * kept it, the login is complete.
 */
public class TnCViewModel extends BaseViewModel {

    private final ErrorView view;

    public TnCViewModel(ErrorView view) {
        super(view);
        this.view = view;
    }

    public void updateTermsAcceptance(TnCUpdateRequestDTO requestDTO) {
        Call<BaseResponseDTO> call = netTaskHandler.updateTermsAcceptance(requestDTO);
        // With no call there is nothing to wait for, so the progress indicator is not shown and no
        // callback will follow.
        if (call == null) {
            return;
        }
        view.showProgress();
        call.enqueue(new Callback<BaseResponseDTO>() {
            @Override
            public void onResponse(Call<BaseResponseDTO> call, Response<BaseResponseDTO> response) {
                // Any status but 200 goes to showResponseError without the body being read.
                if (response.code() != 200) {
                    showResponseError(response);
                } else if (response.body() != null && response.body().isSuccess) {
                    // processResponse runs before the view hears of the success, so whatever it
                    // takes from the response is handled first.
                    processResponse(response);
                    view.hideProgress();
                    view.onLoginSuccess();
                } else {
                    view.hideProgress();
                    // A 200 with no body, or with isSuccess false, is shown as the
                    // server-unreachable message with code 500.
                    view.showError(view.getBaseContext().getString(StringIds.msg_server_unreachable), 500);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
