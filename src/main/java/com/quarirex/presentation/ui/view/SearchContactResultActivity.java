/*
 * Runs the contact search given as JSON under "contactData" and fills the inherited adapter with
 * the matches. Picking a row builds a form request from that contact. The inherited button sends
 * the search itself instead. Either way SearchContactEditActivity opens with the request as JSON
 * and the location id. onStart runs whenever the screen becomes visible again, including on return
 * from the form, and closes it once the add-contact flow has set IS_CONTACT_CLOSE.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Contact.ContactSearchRequestDTO;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.viewmodels.ContactSearchViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.StringIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import java.util.ArrayList;

/**
 * The company's contacts that match the search of SearchContactActivity ("contactData"). Picking
 * one opens the new-contact form filled with that contact, so it is added to this location with
 * the access chosen there; "New Contact" opens the form with what was searched for. Like the other
 * screens of adding a contact, it closes itself once the contact has been added.
 */
public class SearchContactResultActivity extends ContactPickerActivity implements ContactSearchViewModel.ContactSearchView {

    /**
     * The decoded search; it supplies the passcard and location for picked contacts and is sent
     * unchanged when the button is pressed.
     */
    private ContactSearchRequestDTO searchRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mButton and adapter belong to ContactPickerActivity and are ready once super.onCreate
        // has run.
        mButton.setText("New Contact");
        searchRequest = new Gson().fromJson(getIntent().getStringExtra("contactData"), ContactSearchRequestDTO.class);
        new ContactSearchViewModel(this).searchContacts(searchRequest);
    }

    /**
     * The form's data for a picked contact: its names, email and phone, with the location and the
     * passcard of this search.
     */
    private ContactSearchRequestDTO fromContact(ContactResponseListDTO contact) {
        ContactSearchRequestDTO request = new ContactSearchRequestDTO();
        request.setFirstName(contact.firstName);
        request.setLastName(contact.lastName);
        request.setEmail(contact.emailAddress);
        request.setPhone(contact.phone1);
        // Only name, email and first phone come from the picked contact; passcard and location
        // always come from the search.
        request.setPassCard(searchRequest.getPassCard());
        request.setLocationId(searchRequest.locationID);
        return request;
    }

    private void openContactForm(ContactSearchRequestDTO request) {
        Intent intent = new Intent(this, SearchContactEditActivity.class);
        intent.putExtra("contactData", new Gson().toJson(request));
        // The location id also travels separately under "LOCATIONID", next to the JSON.
        intent.putExtra("LOCATIONID", searchRequest.locationID);
        startActivity(intent);
    }

    @Override
    public void onContactsFound(ContactResDTO response, ContactSearchRequestDTO request) {
        // Cleared first so repeated results replace the list instead of appending to it.
        adapter.clearContacts();
        // A null or empty item list leaves the list empty and shows the no-contacts dialog
        // instead.
        if (response.items != null && response.items.size() > 0) {
            adapter.addContacts(new ArrayList<>(response.items));
        } else {
            // No match: the user can still add the searched person as a new contact.
            alertDialog.show(getString(StringIds.lbl_no_contacts_found), getString(StringIds.btn_ok), null,
                    AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    protected void onContactClick(int position) {
        AppUtils.registerClick();
        // The position indexes the adapter's current contacts, which are the latest results.
        openContactForm(fromContact(adapter.getContact(position)));
    }

    @Override
    protected void onButtonClick() {
        // Sends the search itself so that whatever was typed for the search prefills the
        // new-contact form.
        openContactForm(searchRequest);
    }

    /**
     * The contact has been added when the flag is set: this screen closes too.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The default " " never equals the flag, so a missing key leaves the screen open.
        if (AppSession.getInstance().getPreferences().getString("IS_CONTACT_CLOSE", " ").equals("IS_CONTACT_CLOSE")) {
            finish();
        }
    }
}
