/*
 * Callbacks the home screen implements so that its parts can switch tabs and pass on a retry tap.
 */
package com.quarirex.presentation.ui.view.listener;

/**
 * Implemented by the home screen: shows its activity, service or locations tab, and is told of a
 * retry.
 */
public interface HomeTabListener {
    void showActivityTab();

    void onRetryClicked();

    void showServiceTab();

    void showLocationsTab();
}
