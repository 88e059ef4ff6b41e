/*
 * Makes one CallRouter.send call with progress on. The answer goes straight to onSendSuccess
 * without the request, so the recipients are settled by the request alone.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.SendPassCardView;

import com.quarirex.presentation.net.dto.Contact.SendPasscardEmailReqDTO;

/**
 * Has the server e-mail a contact's passcard, to the contact (with a copy to the user) or only to
 * the user.
 */
public class SendPassCardPresenter extends BaseViewModel {

    private final SendPassCardView view;

    public SendPassCardPresenter(SendPassCardView view) {
        super(view);
        this.view = view;
    }

    public void sendPassCardEmail(SendPasscardEmailReqDTO request) {
        CallRouter.send(this, view, netTaskHandler.sendPasscardEmail(request), true, view::onSendSuccess);
    }
}
