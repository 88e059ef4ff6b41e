/*
 * Unlike the no-op listeners elsewhere, all four methods here are abstract, so every implementing
 * screen must handle loading, updating, processing and plain messages, as well as supply a
 * Context.
 */
package com.mobile.app.presenter.view;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.CallList.CallListProcRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListUpdateRespDTO;

/**
 * View of CallListViewModel: a call list loaded, updated or processed, and its messages.
 */
public interface CallListObserver extends ContextProvider {
    void onCallListLoaded(GetCallListRespDTO response);

    void onCallListUpdated(GetCallListUpdateRespDTO response);

    void onCallListProcessed(CallListProcRespDTO response);

    void showMessage(String message);
}
