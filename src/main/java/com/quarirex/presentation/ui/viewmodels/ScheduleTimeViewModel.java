/*
 * Sends a schedule-time request and turns the outcome into calls on the presenter. The call comes
 * from the inherited netTaskHandler, and progress is shown before it is queued. Each HTTP status
 * and transport failure is then mapped to either showScheduleTime or a showError message with a
 * code. A 200 response passes through processResponse and then onScheduleTimeLoaded, which
 * forwards a non-null body.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.StringIds;
import app.resources.network.ApiException;
import app.resources.presentation.presenters.SchedulePresenter;

import com.quarirex.presentation.net.dto.authentication.ErrorMessageDTO;
import com.quarirex.presentation.net.dto.system.ScheduleTimeRequestDTO;
import com.quarirex.presentation.net.dto.system.ScheduleTimeResDTO;

import com.google.gson.Gson;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleTimeViewModel extends BaseViewModel {

    /**
     * Held with its concrete type so that showScheduleTime can be called; the same object is also
     * handed to the base constructor.
     */
    private final SchedulePresenter presenter;

    public ScheduleTimeViewModel(SchedulePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    /**
     * When the handler returns no call, the method ends before progress is shown, so the presenter
     * is never touched and no callback runs.
     */
    public void requestScheduleTime(ScheduleTimeRequestDTO  requestDTO) {
        Call<ScheduleTimeResDTO> call = netTaskHandler.getScheduleTime(requestDTO);
        if (call == null) {
            return;
        }
        presenter.showProgress();

        call.enqueue(new Callback<ScheduleTimeResDTO>() {
            @Override
            public void onResponse(Call<ScheduleTimeResDTO> call, Response<ScheduleTimeResDTO> response) {
                // On success, processResponse runs before any UI update. Progress is hidden here
                // and again in onScheduleTimeLoaded, so this path calls hideProgress twice.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    processResponse(response);
                    presenter.hideProgress();
                    onScheduleTimeLoaded(response.body());
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), response.code());
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_session_expired), HttpURLConnection.HTTP_UNAUTHORIZED);
                } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.no_data_message), HttpURLConnection.HTTP_FORBIDDEN);
                } else {
                    // Any other status, such as 400 or 500, has its error body read as JSON into
                    // ErrorMessageDTO. If reading or parsing throws, the exception is discarded
                    // and the DTO stays null, which selects the generic message with 500.
                    ErrorMessageDTO errorMessageDTO = null;
                    try {
                        errorMessageDTO = new Gson().fromJson(response.errorBody().charStream(), ErrorMessageDTO.class);
                    } catch (Exception exception) {

                    }
                    presenter.hideProgress();
                    if (errorMessageDTO != null) {
                        presenter.showError(errorMessageDTO.message, response.code());
                    } else {
                        presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), HttpURLConnection.HTTP_INTERNAL_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ScheduleTimeResDTO> call, Throwable t) {
                presenter.hideProgress();
                if (t instanceof ApiException) {
                    // An ApiException shows its own message with code 807. Any other throwable,
                    // such as a timeout, shows the unreachable message with 500.
                    presenter.showError(t.getMessage(), 807);
                } else {
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), HttpURLConnection.HTTP_INTERNAL_ERROR);
                }
            }
        });
    }

    /**
     * A null body ends after hiding progress, so a 200 with an empty body shows neither data nor
     * an error.
     */
    private void onScheduleTimeLoaded(ScheduleTimeResDTO response) {
        presenter.hideProgress();
        if (response == null) {
            return;
        }
        presenter.showScheduleTime(response);
    }
}
