/*
 * Has a single method, so it can be implemented with a lambda.
 */
package app.resources.mvp.presenter.binding;

/**
 * Receives an input value once RegionViewModel has checked it for the user's region.
 */
public interface InputBinding {
    void onInputBound(String input);
}
