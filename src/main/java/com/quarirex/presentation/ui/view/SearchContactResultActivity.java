package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Contact.ContactSearchRequestDTO;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.adapter.EditCallListAddContactAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.ContactSearchViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import java.util.ArrayList;

/**
 * The company's contacts that match the search of SearchContactActivity ("contactData"). Picking
 * one opens the new-contact form filled with that contact, so it is added to this location with
 * the access chosen there; "New Contact" opens the form with what was searched for. Like the other
 * screens of adding a contact, it closes itself once the contact has been added.
 */
public class SearchContactResultActivity extends BaseActivity implements View.OnClickListener,
        ContactSearchViewModel.ContactSearchView, ActivityLifecycleCallbacks {

    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(ViewIds.close_view)
    protected ImageView closeView;
    @BindView(ViewIds.edit_call_list_contact_recycle_view)
    RecyclerView mResultList;
    @BindView(ViewIds.btn_save_edit_call_list)
    CustomBoldButton mBtnNewContact;

    private ContactSearchRequestDTO searchRequest;
    private EditCallListAddContactAdapter adapter;
    private AlertDialogHelper alertDialog;
    private int errorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title, the list of matches and one button, the frame of the call list screens.
        setContentView(LayoutIds.activity_edit_call_list);
        ButterKnife.bind(this);
        title_view.setText(getString(StringIds.lbl_add_new_contact));
        mBtnNewContact.setText("New Contact");
        closeView.setOnClickListener(this);
        mBtnNewContact.setOnClickListener(this);
        alertDialog = new AlertDialogHelper(this);

        adapter = new EditCallListAddContactAdapter(this);
        mResultList.setLayoutManager(new LinearLayoutManager(this));
        mResultList.setAdapter(adapter);
        mResultList.addOnItemTouchListener(new RecyclerItemClickListener(this, mResultList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    AppUtils.registerClick();
                    openContactForm(fromContact(adapter.getContact(position)));
                }
            }
        }));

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
        request.setPassCard(searchRequest.isPasscardUsed());
        request.setLocationId(searchRequest.locationID);
        return request;
    }

    private void openContactForm(ContactSearchRequestDTO request) {
        Intent intent = new Intent(this, SearchContactEditActivity.class);
        intent.putExtra("contactData", new Gson().toJson(request));
        intent.putExtra("LOCATIONID", searchRequest.locationID);
        startActivity(intent);
    }

    @Override
    public void onContactsFound(ContactResDTO response, ContactSearchRequestDTO request) {
        adapter.clearContacts();
        if (response.items != null && response.items.size() > 0) {
            adapter.addContacts(new ArrayList<>(response.items));
        } else {
            // No match: the user can still add the searched person as a new contact.
            alertDialog.show(getString(StringIds.no_data_message), getString(StringIds.btn_ok), null,
                    AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    public void onClick(View v) {
        AppUtils.registerClick();
        if (v.getId() == ViewIds.close_view) {
            finish();
        } else if (v.getId() == ViewIds.btn_save_edit_call_list) {
            openContactForm(searchRequest);
        }
    }

    @Override
    public void onError(String message, int errorCode) {
        this.errorCode = errorCode;
        if (errorCode == 807) {
            message = getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            message = getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            message = getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            message = getString(StringIds.no_data_message);
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        }
        alertDialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        alertDialog.cancel();
        if (401 == errorCode) {
            AppUtils.handleSessionExpired(this);
            finish();
        }
    }

    @Override
    public void onDialogCancelled() {
        alertDialog.cancel();
    }

    /**
     * The contact has been added when the flag is set: this screen closes too.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AppSession.getInstance().getPreferences().getString("IS_CONTACT_CLOSE", " ").equals("IS_CONTACT_CLOSE")) {
            finish();
        }
    }
}
