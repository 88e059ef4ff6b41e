package app.resources.presenter.core.listener;

import app.main.resources.presenter.view.ContactView;

/**
 * Listener of the systems requests of a contact's location edit; the callbacks are ContactView's.
 */
public interface SystemsRequestListener extends ContactView {}
