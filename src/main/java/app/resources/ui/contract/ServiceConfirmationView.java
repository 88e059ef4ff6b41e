package app.resources.ui.contract;

import app.shared.core.presenter.callback.LocationListView;

/**
 * View of the service confirmation screen: the same results as the location list view model's.
 */
public interface ServiceConfirmationView extends LocationListView {
}
