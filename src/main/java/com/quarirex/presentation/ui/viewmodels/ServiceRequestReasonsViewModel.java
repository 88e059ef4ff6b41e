/*
 * Loads the list of service-request reasons and hands them, together with the originating request,
 * to the presenter. After the request is queued, onResponse accepts only a 200 whose body reports
 * isSuccess and passes that body to handleReasonsResponse. Every other response is mapped by
 * status code to an error message and code on the presenter. Transport failures go to the
 * inherited handleFailure.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.StringIds;
import app.resources.presentation.presenters.ServiceRequestReasonsPresenter;

import com.quarirex.presentation.net.dto.authentication.ErrorMessageDTO;
import com.quarirex.presentation.net.dto.service.GetServiceRequestReasonsReq;
import com.quarirex.presentation.net.dto.service.GetServiceRequestReasonsRes;

import com.google.gson.Gson;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceRequestReasonsViewModel extends BaseViewModel {

    private final ServiceRequestReasonsPresenter presenter;
    public ServiceRequestReasonsViewModel(ServiceRequestReasonsPresenter iPresenter) {
        super(iPresenter);
        presenter = iPresenter;
    }

    /**
     * The request object travels with the result into showReasons, so the presenter knows which
     * request the reasons belong to. If no call is produced, nothing happens, not even progress.
     */
    public void fetchReasons(GetServiceRequestReasonsReq req, boolean isPrompt) {
        Call<GetServiceRequestReasonsRes> call = netTaskHandler.getServiceRequestReasons(req);
        if (call == null)
            return;
        presenter.showProgress();
        call.enqueue(new Callback<GetServiceRequestReasonsRes>() {
            @Override
            public void onResponse(Call<GetServiceRequestReasonsRes> call, Response<GetServiceRequestReasonsRes> response) {
                // A 200 with no body, or whose body has isSuccess false, skips the code checks below
                // and reaches the final branch. There Retrofit's errorBody is null, so the generic
                // message with 500 is shown.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().isSuccess) {
                    // This branch is reached only with a non-null body whose isSuccess is true, so
                    // the presenter gets showReasons.
                    handleReasonsResponse(response, req);
                }  else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), response.code());
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.msg_session_expired), HttpURLConnection.HTTP_UNAUTHORIZED);
                }  else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                    presenter.hideProgress();
                    presenter.showError(presenter.getBaseContext().getString(StringIds.no_data_message), HttpURLConnection.HTTP_FORBIDDEN);
                } else {
                    // Any status not matched above ends here, including a 200 that failed the body
                    // checks. A parse exception, or a null errorBody throwing on charStream, is
                    // discarded and leads to the generic message with 500.
                    ErrorMessageDTO errorMessageDTO = null;
                    try {
                        errorMessageDTO = new Gson().fromJson(response.errorBody().charStream(), ErrorMessageDTO.class);
                    } catch (Exception exception) {

                    }
                    if (errorMessageDTO != null) {
                        presenter.showError(errorMessageDTO.message, response.code());
                    } else {
                        presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), HttpURLConnection.HTTP_INTERNAL_ERROR);
                    }
                    // Here progress is hidden after the error is shown, the reverse of the order
                    // in the other branches.
                    presenter.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<GetServiceRequestReasonsRes> call, Throwable t) {
                // Failures are not mapped here as they are in the other view models. The Throwable
                // goes as-is to the base class's handleFailure.
                handleFailure(t);
            }
        });
    }

    /**
     * A null body gives the unreachable message with 500. Otherwise progress is hidden first, and
     * then either the reasons are shown with the request or, when isSuccess is false, the generic
     * error is shown.
     */
    private void handleReasonsResponse(Response<GetServiceRequestReasonsRes> response, GetServiceRequestReasonsReq req) {
        GetServiceRequestReasonsRes res = response.body();
        if (res == null) {
            showServerUnreachable();
            return;
        }
        presenter.hideProgress();
        if (res.isSuccess) {
            presenter.showReasons(res, req);
        } else {
            showServerError(res);
        }
    }

    /**
     * This and showServerUnreachable produce the same message and code 500, so a rejected body and
     * a missing body look alike to the user.
     */
    private void showServerError(GetServiceRequestReasonsRes bodyObj) {
        presenter.hideProgress();
        presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), HttpURLConnection.HTTP_INTERNAL_ERROR);
    }

    private void showServerUnreachable() {
        presenter.hideProgress();
        presenter.showError(presenter.getBaseContext().getString(StringIds.msg_server_unreachable), HttpURLConnection.HTTP_INTERNAL_ERROR);
    }
}
