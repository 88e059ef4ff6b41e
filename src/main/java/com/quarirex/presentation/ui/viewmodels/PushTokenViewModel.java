/*
 * Sends the push token with a direct Retrofit enqueue instead of CallRouter.send. No progress is
 * shown and no view callback runs; the only effect of a 200 answer is processResponse.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.BaseResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the device's push token with the server for the signed-in user. It runs in the
 * background of the home screen, so its outcome is not shown.
 */
public class PushTokenViewModel extends BaseViewModel {

    public PushTokenViewModel(ContextProvider view) {
        super(view);
    }

    public void sendToken(String token) {
        Call<BaseResponseDTO> call = netTaskHandler.sendToken(token);
        // When netTaskHandler returns no call, nothing is sent and nothing is reported.
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<BaseResponseDTO>() {
            @Override
            public void onResponse(Call<BaseResponseDTO> call, Response<BaseResponseDTO> response) {
                // Only status 200 reaches processResponse; any other status is dropped without an
                // error being shown.
                if (response.code() == 200) {
                    processResponse(response);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseDTO> call, Throwable t) {
                // not retried: the token is sent again on the next start of the home screen
            }
        });
    }
}
