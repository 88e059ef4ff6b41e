package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.PasscardView;

import com.quarirex.presentation.net.dto.system.PasscardReqDTO;
import com.quarirex.presentation.net.dto.system.PasscardResDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks a passcard against one installation (system) before its test is stopped.
 */
public class PasscardViewModel2 extends IdRes {

    private final PasscardView view;

    public PasscardViewModel2(PasscardView view) {
        super(view);
        this.view = view;
    }

    public void validatePasscard(PasscardReqDTO requestDTO) {
        Call<PasscardResDTO> call = netTaskHandler.validateSystemPasscard(requestDTO);
        if (call == null) {
            return;
        }
        view.showProgress();
        call.enqueue(new Callback<PasscardResDTO>() {
            @Override
            public void onResponse(Call<PasscardResDTO> call, Response<PasscardResDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    if (response.body() != null) {
                        view.onPasscardResult(response.body());
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<PasscardResDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
