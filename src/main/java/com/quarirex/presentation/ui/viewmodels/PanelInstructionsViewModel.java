/*
 * Makes one CallRouter.send call with progress on and hands the instructions to the view
 * unchanged, without the request. No other state is kept.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.resources.presentation.contract.PanelInstructionsView;

import com.quarirex.presentation.net.dto.system.GetPanelReqDTO;

/**
 * Loads the panel instructions of one system.
 */
public class PanelInstructionsViewModel extends BaseViewModel {

    private final PanelInstructionsView view;

    public PanelInstructionsViewModel(PanelInstructionsView view) {
        super(view);
        this.view = view;
    }

    public void getPanelInstructions(GetPanelReqDTO requestDTO) {
        // Each call is independent, so the view gets one onPanelInstructionsLoaded per request.
        CallRouter.send(this, view, netTaskHandler.getPanelInstructions(requestDTO), true,
                response -> view.onPanelInstructionsLoaded(response));
    }
}
