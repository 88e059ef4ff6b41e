/*
 * Shared base of the view models. The constructor builds the NetTaskHandler and passes deliver to
 * it, and CallRouter calls processResponse, showResponseError or handleFailure for each answer.
 * The screen, held as a ContextProvider, gets progress, errors and its context from these methods,
 * while subclasses keep their own typed reference to the same screen for results.
 */
package com.quarirex.presentation.ui.viewmodels;

import androidx.fragment.app.Fragment;

import app.resources.common.callbacks.ContextProvider;
import app.resources.network.ApiException;
import app.resources.util.AppUtils;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.NetTaskHandler;
import com.quarirex.presentation.ui.view.ServiceErrorDialog;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.authentication.ErrorMessageDTO;

import retrofit2.Response;

/**
 * Base of the view models that talk to the backend: holds the API object and the handling that
 * every call shares (bookkeeping of a good answer, and the message for a call that failed to get
 * an answer at all).
 */
public abstract class BaseViewModel {

    /**
     * Used for progress, error messages and context; it is fixed for the life of the view model.
     */
    private final ContextProvider view;

    /**
     * Built once per view model; subclasses get their Call objects from it.
     */
    protected NetTaskHandler netTaskHandler;

    public BaseViewModel(ContextProvider view) {
        this.view = view;
        // The handler gets the application instance and deliver, so any answer it passes to
        // deliver is first checked against the screen.
        netTaskHandler = new NetTaskHandler(StanleyApplication.getInstance(), this::deliver);
    }

    /**
     * Hands an answer to its screen. A fragment whose view is gone before its answer came (it was
     * left, or another took its place on the back stack) gets none: only the progress widget that
     * its call showed is taken down.
     */
    private void deliver(Runnable answer) {
        // A view that is not a fragment always gets the answer.
        if (view instanceof Fragment && ((Fragment) view).getView() == null) {
            view.hideProgress();
        } else {
            answer.run();
        }
    }

    /**
     * Called with each successful (200) answer before its body is used: keeps the answer's headers
     * for the session.
     */
    protected void processResponse(Response<?> response) {
        // Runs for every 200 answer before hideProgress and the result handler, so the headers are
        // stored before the handler runs.
        AppUtils.saveHeaders(response.headers());
    }

    /**
     * An answer that is not a success, routed as every screen expects: 404/503 server unreachable
     * with the real code (the screen opens the outage page), 401 session expired, 403 no data,
     * anything else the server's message, or server unreachable (500) when it sent none.
     */
    protected void showResponseError(Response<?> response) {
        view.hideProgress();
        int code = response.code();
        // The dialog text is the one for 500, but the real code goes with it; for example, a 503
        // shows the server-unreachable text together with 503.
        if (code == 404 || code == 503) {
            view.showError(ServiceErrorDialog.messageFor(view.getBaseContext(), null, 500), code);
        } else if (code == 401 || code == 403) {
            view.showError(ServiceErrorDialog.messageFor(view.getBaseContext(), null, code), code);
        } else {
            ErrorMessageDTO errorMessageDTO = null;
            try {
                // A null, unreadable or non-JSON body throws; the exception is caught and
                // errorMessageDTO stays null.
                errorMessageDTO = new Gson().fromJson(response.errorBody().charStream(), ErrorMessageDTO.class);
            } catch (Exception exception) {
                // no readable error body: the general message is shown
            }
            if (errorMessageDTO != null && errorMessageDTO.message != null) {
                view.showError(errorMessageDTO.message, code);
            } else {
                // Both the text and the code become 500 here; for example, a 400 with an empty
                // body is shown as 500.
                view.showError(ServiceErrorDialog.messageFor(view.getBaseContext(), null, 500), 500);
            }
        }
    }

    /**
     * A call that got no answer: no network (ApiException) is reported as 807, anything else as
     * the server being unreachable (500).
     */
    protected void handleFailure(Throwable throwable) {
        view.hideProgress();
        // For example, an ApiException maps to 807, while a timeout or any other throwable maps to
        // 500.
        int code = throwable instanceof ApiException ? 807 : 500;
        view.showError(ServiceErrorDialog.messageFor(view.getBaseContext(), null, code), code);
    }
}
