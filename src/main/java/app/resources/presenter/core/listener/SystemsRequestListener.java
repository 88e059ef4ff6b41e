package app.resources.presenter.core.listener;

import app.main.resources.presenter.view.LocationSystemsView;

/**
 * Listener of the systems requests of a contact's location edit; the callbacks are LocationSystemsView's.
 */
public interface SystemsRequestListener extends LocationSystemsView {}
