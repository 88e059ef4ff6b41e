/*
 * send shows progress when asked and enqueues a new CallRouter as the Retrofit callback. Retrofit
 * then calls onResponse or onFailure, which pass the answer to the owner's BaseViewModel hooks.
 * Each router serves one call and holds nothing but its three references.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.common.callbacks.ContextProvider;

import java.net.HttpURLConnection;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one call for a view model and routes its answer: a 200 with a body goes, after the
 * shared bookkeeping, to the given result handler; any other answer or a failed call goes to the
 * view model's shared error handling (BaseViewModel).
 */
final class CallRouter<T> implements Callback<T> {

    /**
     * processResponse and the other hooks are protected, and this class is in the same package, so
     * it may call them.
     */
    private final BaseViewModel owner;
    private final ContextProvider view;
    private final Consumer<T> onResult;

    private CallRouter(BaseViewModel owner, ContextProvider view, Consumer<T> onResult) {
        this.owner = owner;
        this.view = view;
        this.onResult = onResult;
    }

    /**
     * Shows the progress widget while the call runs when showProgress is set.
     */
    static <T> void send(BaseViewModel owner, ContextProvider view, Call<T> call, boolean showProgress, Consumer<T> onResult) {
        if (showProgress) {
            view.showProgress();
        }
        // enqueue runs the call in the background; on Android, Retrofit delivers the callbacks on
        // the main thread.
        call.enqueue(new CallRouter<>(owner, view, onResult));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 200 with no body is treated as an error and goes to showResponseError.
        if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
            owner.processResponse(response);
            // Progress is hidden before the handler runs, so a handler that shows its own progress
            // widget is not undone afterwards.
            view.hideProgress();
            onResult.accept(response.body());
        } else {
            owner.showResponseError(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A call that got no answer at all gets the owner's failure message.
        owner.handleFailure(t);
    }
}
