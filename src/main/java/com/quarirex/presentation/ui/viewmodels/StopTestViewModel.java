/*
 * Runs the stop-test call directly with Retrofit so it can read the body's error code. On a 200
 * answer it runs processResponse, hides progress, and lets the body choose between showError with
 * the code and onStopTestResult. Other statuses go to showResponseError, and transport failures go
 * to handleFailure.
 */
package com.quarirex.presentation.ui.viewmodels;

import android.text.TextUtils;

import app.resources.presentation.contract.StopTestView;

import com.quarirex.presentation.net.dto.system.StopSystemTestReqDTO;
import com.quarirex.presentation.net.dto.system.StopSystemTestResDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stops a system's running tests. A stop the server refuses with its own error code (2004 passcard
 * required, 2005 test running) goes to the view's error callback with that code.
 */
public class StopTestViewModel extends BaseViewModel {

    private final StopTestView view;

    public StopTestViewModel(StopTestView view) {
        super(view);
        this.view = view;
    }

    public void stopSystemTest(StopSystemTestReqDTO requestDTO) {
        Call<StopSystemTestResDTO> call = netTaskHandler.stopSystemTest(requestDTO);
        if (call == null) {
            return;
        }
        // Progress starts only once there is a call to wait for, so a null call leaves the screen
        // untouched.
        view.showProgress();
        call.enqueue(new Callback<StopSystemTestResDTO>() {
            @Override
            public void onResponse(Call<StopSystemTestResDTO> call, Response<StopSystemTestResDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    StopSystemTestResDTO body = response.body();
                    if (body == null) {
                        // A 200 with no body ends with progress hidden and no view callback.
                        return;
                    }
                    // Both tests are needed: isSuccess false with errorCode 0 still goes to
                    // onStopTestResult, while isSuccess false with 2004 shows the error with 2004.
                    if (!body.isSuccess && body.errorCode != 0) {
                        // The display message is preferred; an empty one falls back to the plain
                        // message.
                        view.showError(TextUtils.isEmpty(body.errorDisplayMessage) ? body.message : body.errorDisplayMessage, body.errorCode);
                    } else {
                        view.onStopTestResult(body);
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<StopSystemTestResDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
