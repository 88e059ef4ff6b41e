package com.quarirex.presentation.ui.view.listener;

/**
 * Callbacks for refresh, retry, add and cancel actions.
 */
public interface SystemActionListener {
    void onRefresh();

    void onRetryClicked();

    void onAddClicked();

    void onCancelClicked();
}
