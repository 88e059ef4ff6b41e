/*
 * Fetches a user's test history and splits the outcome between two presenters. The view presenter
 * handles progress and error messages, and the data presenter receives a successful response body.
 * The status mapping uses literal codes: 200 for data, 404 and 503 for unreachable, 401 for
 * session expired, 403 for no data, and anything else for a parsed error body or a generic message
 * with 500. Transport failures show an ApiException's message with 807 or the generic message with
 * 500.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.StringIds;
import app.resources.network.ApiException;
import app.resources.presentation.presenters.TestHistoryDataPresenter;
import app.resources.presentation.presenters.TestHistoryViewPresenter;

import com.quarirex.presentation.net.dto.authentication.ErrorMessageDTO;
import com.quarirex.presentation.net.dto.system.TestHistoryRequestDTO;
import com.quarirex.presentation.net.dto.system.TestHistoryResponseDTO;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TestHistoryViewModel extends BaseViewModel {

    /**
     * Drives progress and errors. It is also the presenter given to BaseViewModel.
     */
    private final TestHistoryViewPresenter presenter;
    /**
     * Receives only the successful history payload, in showTestHistory.
     */
    private final TestHistoryDataPresenter testHistoryPresenter;

    public TestHistoryViewModel(TestHistoryViewPresenter iPresenter, TestHistoryDataPresenter iTestHistoryPresenter) {
        super(iPresenter);
        presenter = iPresenter;
        testHistoryPresenter = iTestHistoryPresenter;
    }

    /**
     * Progress is shown before the call is queued, and every callback path below ends with
     * hideProgress.
     */
    public final void callTestHistoryInfo(final TestHistoryRequestDTO requestDTO) {
        Call<TestHistoryResponseDTO> call = netTaskHandler.callTestHistoryInfo(requestDTO);
        presenter.showProgress();
        call.enqueue(new Callback<TestHistoryResponseDTO>() {
            @Override
            public void onResponse(Call<TestHistoryResponseDTO> call, Response<TestHistoryResponseDTO> response) {
                // The literals 200, 404, 503, 401 and 403 match the HttpURLConnection constants
                // used by the sibling view models.
                if (response.code() == 200) {
                    processResponse(response);
                    presenter.hideProgress();
                    showTestHistory(response.body());
                } else if (response.code() == 404 || response.code() == 503) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), response.code());
                } else if (response.code() == 401) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_session_expired), 401);
                } else if (response.code() == 403) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.no_data_message), 403);
                } else {
                    // In this branch progress is hidden before the error body is parsed. Any parse
                    // exception leaves the DTO null and selects the message with 500.
                    presenter.hideProgress();
                    ErrorMessageDTO errorMessageDTO = null;
                    try {
                        errorMessageDTO = new Gson().fromJson(response.errorBody().charStream(), ErrorMessageDTO.class);
                    } catch (Exception exception) {
                    }
                    if (errorMessageDTO != null) {
                        presenter.showError(errorMessageDTO.message, response.code());
                    } else {
                        presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), 500);
                    }
                }
            }

            @Override
            public void onFailure(Call<TestHistoryResponseDTO> call, Throwable t) {
                presenter.hideProgress();
                if (t instanceof ApiException) {
                    presenter.showError(t.getMessage(), 807);
                } else {
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), 500);
                }
            }
        });
    }

    /**
     * A non-null body goes to the data presenter before progress is hidden; a null body only hides
     * progress. Either way this is a second hideProgress after the one in onResponse.
     */
    private void showTestHistory(TestHistoryResponseDTO testHistoryResponseDTO) {
        if (testHistoryResponseDTO != null) {
            testHistoryPresenter.showTestHistory(testHistoryResponseDTO);
            presenter.hideProgress();
        } else {
            presenter.hideProgress();
        }
    }
}
