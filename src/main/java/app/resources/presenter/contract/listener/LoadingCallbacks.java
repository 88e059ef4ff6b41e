/*
 * Both hooks are abstract, so an implementer must handle both the start and the end of a load.
 */
package app.resources.presenter.contract.listener;

/**
 * Told when a screen's content starts and finishes loading.
 */
public interface LoadingCallbacks {

    void onLoadStarted();

    void onLoadFinished();
}
