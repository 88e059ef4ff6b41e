/*
 * Makes one save call and branches on its answer body: success, the 4002 case with systems to
 * show, or any other result. The retry flag only changes what happens after a success.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presenter.view.SystemAccessObserver;

import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactRequestDTO;

/**
 * Saves a contact's access at a location: its passcard, expiry, hide-passcard setting and, per
 * system, the authority level and whether the passcard is downloaded to the panel. When the
 * passcard cannot be downloaded to some systems (error 4002) the view is asked first; the retry
 * sends the same request with those systems, which the server then saves as not downloaded.
 */
public class ContactUpdatePresenter extends BaseViewModel {

    /** The server's error code for a passcard that is not valid on some of the systems. */
    public static final int PASSCARD_NOT_VALID_ON_SYSTEMS = 4002;

    private final SystemAccessObserver view;

    public ContactUpdatePresenter(SystemAccessObserver view) {
        super(view);
        this.view = view;
    }

    /**
     * isRetry is set when the request is sent again after the user agreed to leave the passcard
     * off the systems that refused it; its success closes the screen at once.
     */
    public void updateContact(final ContactUpdateFullContactRequestDTO request, final boolean isRetry) {
        // Called before the progress widget shows and before the request goes out.
        view.onUpdateStarted();
        CallRouter.send(this, view, netTaskHandler.updateContact(request), true, response -> {
            // On success, onContactUpdated always runs first; then a retry closes the screen,
            // while a first attempt reports its result with the request.
            if (response.isSuccess) {
                view.onContactUpdated(response);
                if (isRetry) {
                    view.onLocationEditSuccess();
                } else {
                    view.onContactUpdateResult(response, request);
                }
            } else if (response.errorCode == PASSCARD_NOT_VALID_ON_SYSTEMS && response.listOfSystemsToDisplay != null
                    && response.listOfSystemsToDisplay.size() > 0) {
                // Reached only for error 4002 with a non-empty system list; a 4002 without systems
                // falls through to the general result.
                view.onUpdateValidationFailed(response);
            } else {
                // Any other failure in the answer body is passed on with its request.
                view.onContactUpdateResult(response, request);
            }
        });
    }
}
