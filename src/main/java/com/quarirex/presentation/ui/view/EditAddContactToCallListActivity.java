/*
 * Loads the current location's contacts through ContactSystemViewModel, filters them against the
 * call list held by AddContact, and lets the user pick from the rest. The reply arrives in
 * onContactResponse. Taps toggle selection in the adapter, and the button collects the selected
 * rows and closes the screen.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;

import com.quarirex.presentation.net.dto.CallList.GetCallListItems;
import com.quarirex.presentation.net.dto.Contact.AddContact;
import com.quarirex.presentation.net.dto.Contact.ContactRequestDTO;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.viewmodels.ContactSystemViewModel;

import app.mobile.core.view.callback.ContactResponseCallback;
import app.resources.domain.constants.ActivityTypes;
import app.resources.session.AppSession;

import java.util.ArrayList;

/**
 * Adds contacts to the call list being edited: the location's contacts that are not on the list
 * yet, tapped to select. Save hands the selected ones back through the AddContact singleton (the
 * edit screen put the call list there before it opened this one) and returns RESULT_OK.
 */
public class EditAddContactToCallListActivity extends ContactPickerActivity implements ContactResponseCallback {

    private ContactSystemViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created after super.onCreate, so the adapter already exists when any
        // reply reaches onContactResponse.
        viewModel = new ContactSystemViewModel(this);
        ContactRequestDTO request = new ContactRequestDTO();
        // The location id comes from saved preferences. When none is stored, the request carries
        // 0.
        request.locationID = AppSession.getInstance().getPreferences().getLong("LOCATION_ID", 0);
        // The 0 is the transaction flag, which onContactResponse does not look at.
        viewModel.loadContacts(request, 0);
    }

    /**
     * Lists the location's contacts, leaving out those already on the call list and those the
     * adapter would hide (authority level 0 or hidden).
     */
    @Override
    public void onContactResponse(ContactResDTO response, ContactRequestDTO request, int transactionFlag) {
        GetCallListItems callList = AddContact.getInstance().getCallListData();
        ArrayList<ContactResponseListDTO> candidates = new ArrayList<>();
        if (response.items != null) {
            for (ContactResponseListDTO contact : response.items) {
                if (!isOnCallList(callList, contact) && contact.authorityLevel != 0
                        && contact.authorityLevel != ActivityTypes.HIDDEN_AUTHORITY_LEVEL) {
                    // Selection is reset, so a contact object carrying an earlier selection starts
                    // unselected.
                    contact.isSelected = false;
                    candidates.add(contact);
                }
            }
        }
        adapter.addContacts(candidates);
    }

    private boolean isOnCallList(GetCallListItems callList, ContactResponseListDTO contact) {
        if (callList == null || callList.contacts == null) {
            return false;
        }
        for (ContactResponseListDTO member : callList.contacts) {
            // Contacts match by actionPlanContactID. List members without an id are skipped, and a
            // candidate with a null id never matches, so it is always offered.
            if (member.actionPlanContactID != null && member.actionPlanContactID.equals(contact.actionPlanContactID)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onContactClick(int position) {
        adapter.toggleSelection(position);
    }

    @Override
    protected void onButtonClick() {
        ArrayList<ContactResponseListDTO> selected = new ArrayList<>();
        for (ContactResponseListDTO contact : adapter.getContacts()) {
            if (contact.isSelected) {
                selected.add(contact);
            }
        }
        // With nothing selected, no result is set: the caller sees the default cancelled result,
        // and AddContact is left untouched.
        if (selected.size() > 0) {
            AddContact.getInstance().setNewContacts(selected);
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }
}
