/*
 * A single-callback view that, besides hideRating, only has to supply a Context.
 */
package app.resources.ui.contract;

import app.resources.common.callbacks.ContextProvider;

/**
 * Results of ServiceUpdatePresenter: the rating was saved, so the rating row goes.
 */
public interface ServiceUpdateView extends ContextProvider {

    void hideRating();
}
