/*
 * Shows the contacts of the location passed in the DATA argument and opens one on a tap. The view
 * model gets this fragment as its callback in onCreate. The adapter and the location exist once
 * onCreateView has run, and onResume then asks for the location's contacts. The answer arrives in
 * onContactResponse, which refills the list and sets, on the activity-wide LocationViewModel,
 * whether the location's contacts may be edited.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.quarirex.presentation.net.dto.Contact.ContactRequestDTO;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.adapter.ContactListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.viewmodels.ContactSystemViewModel;
import com.quarirex.presentation.ui.viewmodels.LocationViewModel;

import app.mobile.core.view.callback.ContactResponseCallback;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.util.AppUtils;

/**
 * The "Contacts" tab of a location: its contacts with their authority level, number of systems
 * and download state (ContactListAdapter). Tapping one opens ContactDetailFragment. The location
 * comes as JSON in the "DATA" argument; its id, name and address are kept in the preferences the
 * contact and call list screens read them from.
 */
public class ContactFragment extends LocationTabFragment implements ContactResponseCallback {

    private ContactListAdapter adapter;
    private ContactSystemViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance rather than per view, so a rebuilt view reuses it; it
        // reports back through onContactResponse.
        viewModel = new ContactSystemViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new ContactListAdapter(getActivity(), false);
        return createTabView(inflater, container, LayoutIds.fragment_contact, adapter);
    }

    @Override
    protected void onRowClicked(int position) {
        showContact(adapter.getContact(position));
    }

    /**
     * Loaded on every resume, so a contact edited, added or deleted meanwhile shows as it is now.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContactRequestDTO request = new ContactRequestDTO();
        request.locationID = location.locationID;
        // location was read from the arguments in createTabView, which runs in onCreateView before
        // the first onResume.
        viewModel.loadContacts(request, 0);
    }

    private void showContact(ContactResponseListDTO contact) {
        Bundle args = new Bundle();
        // isGlobalContact may be null; Boolean.TRUE.equals reads null as false.
        args.putBoolean("IS_GLOBAL_CONTACT_ARG", Boolean.TRUE.equals(contact.isGlobalContact));
        ((FragmentNavigationListener) getActivity()).showFragmentWithArgs(new ContactDetailFragment(), "ContactDetail", true,
                AppUtils.toJson(contact), args);
    }

    @Override
    public void onContactResponse(ContactResDTO response, ContactRequestDTO request, int transactionFlag) {
        // Cleared first so a reload replaces the rows instead of appending to them, and an empty
        // answer leaves no stale rows.
        adapter.clearContacts();
        if (showRows(response.items, StringIds.no_data_message)) {
            adapter.addContacts(response.items, false);
            // The user may edit the location's contacts when the server lets them edit any.
            boolean mayEdit = false;
            for (ContactResponseListDTO contact : response.items) {
                // One editable contact is enough: for three contacts flagged false, true, false,
                // mayEdit ends true. When the answer has no rows, this loop and setCanEdit are
                // skipped, so the previous value stays.
                mayEdit |= contact.isEditable;
            }
            // Scoped to the activity, so this instance is the one every other reader in that
            // activity gets.
            new ViewModelProvider(requireActivity()).get(LocationViewModel.class).setCanEdit(mayEdit);
        }
    }
}
