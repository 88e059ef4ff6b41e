/*
 * A screen implementing it gets the loaded details through onDetailsLoaded, supplies a Context
 * through ContextProvider, and answers the message dialog's buttons through DialogCallbacks.
 */
package app.resources.ui.contract;

import app.resources.common.callbacks.ContextProvider;
import app.resources.presentation.common.dialog.DialogCallbacks;

import com.quarirex.presentation.net.dto.service.ServiceDetailsResponseDTO;

/**
 * Results of ServiceDetailsPresenter: the details of one service request. The screen's message
 * dialog answers through the dialog callbacks.
 */
public interface ServiceDetailsView extends ContextProvider, DialogCallbacks {

    void onDetailsLoaded(ServiceDetailsResponseDTO response);
}
