/*
 * Sends the logout call with a direct Retrofit enqueue instead of CallRouter.send. No progress,
 * error handling or processResponse step runs, and both callbacks ignore the result.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.BaseResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends the user's session on the server when they log out. The screen goes to login at once, so
 * the outcome is not shown.
 */
public class SessionViewModel extends BaseViewModel {

    public SessionViewModel(ContextProvider view) {
        super(view);
    }

    public void logout() {
        Call<BaseResponseDTO> call = netTaskHandler.logout();
        // With no call from netTaskHandler the method returns and nothing is sent.
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<BaseResponseDTO>() {
            // The response is never read, not even its status code.
            @Override
            public void onResponse(Call<BaseResponseDTO> call, Response<BaseResponseDTO> response) {
            }

            @Override
            public void onFailure(Call<BaseResponseDTO> call, Throwable t) {
                // the session runs out on the server by itself
            }
        });
    }
}
