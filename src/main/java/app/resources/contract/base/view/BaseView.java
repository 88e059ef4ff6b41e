package app.resources.contract.base.view;

import app.resources.presentation.common.dialog.DialogCallbacks;

/**
 * Base view of a screen that shows the app's message dialogs.
 */
public interface BaseView extends DialogCallbacks {}
