/*
 * Makes one CallRouter.send call with progress on. The verdict goes to onPasscardResult without
 * the request, so the caller keeps track of which system was checked.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.PasscardView;

import com.quarirex.presentation.net.dto.system.PasscardReqDTO;

/**
 * Checks a passcard against one installation (system) before its test is stopped.
 */
public class SystemPasscardViewModel extends BaseViewModel {

    private final PasscardView view;

    public SystemPasscardViewModel(PasscardView view) {
        super(view);
        this.view = view;
    }

    public void validatePasscard(PasscardReqDTO requestDTO) {
        CallRouter.send(this, view, netTaskHandler.validateSystemPasscard(requestDTO), true,
                response -> view.onPasscardResult(response));
    }
}
