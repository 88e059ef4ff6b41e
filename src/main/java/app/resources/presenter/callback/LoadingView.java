package app.resources.presenter.callback;

import app.resources.common.callbacks.ContextProvider;

/**
 * View of AreaViewModel for progress and errors; the members come from ContextProvider.
 */
public interface LoadingView extends ContextProvider {
}
