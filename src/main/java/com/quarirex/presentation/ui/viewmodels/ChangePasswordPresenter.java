/*
 * Sends a password change with its own Retrofit callback instead of CallRouter. Unlike CallRouter,
 * it reports a 200 without a body to the screen as not changed rather than as an error.
 * getInstance builds a shared instance with no screen on first use, and attachView replaces the
 * view used for the progress widget, while results always go to the ChangePasswordView given to
 * the constructor.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.common.callbacks.ContextProvider;
import app.resources.presentation.contract.ChangePasswordView;

import com.quarirex.presentation.net.dto.BaseResponseDTO;
import com.quarirex.presentation.net.dto.authentication.ChangePWSReqDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a password change (current, new and confirmation) and tells the change-password screen
 * whether the server made it. The shared instance only keeps the screen last attached to it.
 */
public class ChangePasswordPresenter extends BaseViewModel {

    /**
     * Created on the first getInstance call, with a null screen.
     */
    private static ChangePasswordPresenter instance;

    private final ChangePasswordView passwordView;
    /**
     * Not final, so that attachView can replace it; here it is used only for showProgress and
     * hideProgress.
     */
    private ContextProvider view;

    public ChangePasswordPresenter(ChangePasswordView view) {
        super(view);
        this.passwordView = view;
        this.view = view;
    }

    public static ChangePasswordPresenter getInstance() {
        if (instance == null) {
            instance = new ChangePasswordPresenter(null);
        }
        return instance;
    }

    public void attachView(ContextProvider view) {
        this.view = view;
    }

    public void changePassword(ChangePWSReqDTO requestDTO) {
        Call<BaseResponseDTO> call = netTaskHandler.changePassword(requestDTO);
        // A null call returns at once, with no progress widget and no callback.
        if (call == null) {
            return;
        }
        view.showProgress();
        call.enqueue(new Callback<BaseResponseDTO>() {
            @Override
            public void onResponse(Call<BaseResponseDTO> call, Response<BaseResponseDTO> response) {
                // Any 200 answer counts, with or without a body, and processResponse runs first.
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    // Reports false when the body is missing or its isSuccess is false.
                    passwordView.onPasswordChanged(response.body() != null && response.body().isSuccess);
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
