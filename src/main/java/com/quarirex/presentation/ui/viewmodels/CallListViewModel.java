/*
 * Makes four call-list calls through CallRouter. The two getCallList overloads differ only in
 * request type and endpoint, and both answer to onCallListLoaded, so the full set of lists and the
 * single list reach the view through the same method.
 */
package com.quarirex.presentation.ui.viewmodels;

import com.mobile.app.presenter.view.CallListObserver;

import com.quarirex.presentation.net.dto.CallList.GetCallListProcReqDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListReqDTO;
import com.quarirex.presentation.net.dto.CallList.UpdateCallListReqDTO;

/**
 * Call lists of a location: the lists with their contacts in call order, the procedures that use
 * a list, one list as it is now (before it is edited) and the saving of its new order.
 */
public class CallListViewModel extends BaseViewModel {

    private final CallListObserver view;

    public CallListViewModel(CallListObserver view) {
        super(view);
        this.view = view;
    }

    /** Every call list of the location. */
    public void getCallList(GetCallListReqDTO request) {
        CallRouter.send(this, view, netTaskHandler.getCallLists(request), true, view::onCallListLoaded);
    }

    /** The one call list the request names (by site or equipment, type and name), as it is now. */
    public void getCallList(UpdateCallListReqDTO request) {
        CallRouter.send(this, view, netTaskHandler.getCallListDetails(request), true, view::onCallListLoaded);
    }

    public void getProcedures(GetCallListProcReqDTO request) {
        // The procedures load without the progress widget, and their answer goes to
        // onCallListProcessed.
        CallRouter.send(this, view, netTaskHandler.getCallListProcedures(request), false, view::onCallListProcessed);
    }

    public void updateCallList(UpdateCallListReqDTO request) {
        // Sends the new order with the progress widget shown; the answer goes to
        // onCallListUpdated.
        CallRouter.send(this, view, netTaskHandler.updateCallList(request), true, view::onCallListUpdated);
    }
}
