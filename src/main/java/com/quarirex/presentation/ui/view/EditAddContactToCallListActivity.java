package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.CallList.GetCallListItems;
import com.quarirex.presentation.net.dto.Contact.AddContact;
import com.quarirex.presentation.net.dto.Contact.ContactRequestDTO;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.adapter.EditCallListAddContactAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.ContactSystemViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.mobile.core.view.callback.ContactResponseCallback;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import java.util.ArrayList;

/**
 * Adds contacts to the call list being edited: the location's contacts that are not on the list
 * yet, tapped to select. Save hands the selected ones back through the AddContact singleton (the
 * edit screen put the call list there before it opened this one) and returns RESULT_OK.
 */
public class EditAddContactToCallListActivity extends BaseActivity implements View.OnClickListener,
        ContactResponseCallback, ActivityLifecycleCallbacks {

    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(ViewIds.close_view)
    protected ImageView closeView;
    @BindView(ViewIds.edit_call_list_contact_recycle_view)
    RecyclerView mContactsList;
    @BindView(ViewIds.btn_save_edit_call_list)
    CustomBoldButton mBtnSave;

    private EditCallListAddContactAdapter adapter;
    private ContactSystemViewModel viewModel;
    private AlertDialogHelper alertDialog;
    private int errorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same screen frame as the call list editor: a title, a list and a save button.
        setContentView(LayoutIds.activity_edit_call_list);
        ButterKnife.bind(this);
        title_view.setText(getString(StringIds.lbl_add_new_contact));
        closeView.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        alertDialog = new AlertDialogHelper(this);

        adapter = new EditCallListAddContactAdapter(this);
        mContactsList.setLayoutManager(new LinearLayoutManager(this));
        mContactsList.setAdapter(adapter);
        mContactsList.addOnItemTouchListener(new RecyclerItemClickListener(this, mContactsList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    adapter.toggleSelection(position);
                }
            }
        }));

        viewModel = new ContactSystemViewModel(this);
        ContactRequestDTO request = new ContactRequestDTO();
        request.locationID = AppSession.getInstance().getPreferences().getLong("LOCATION_ID", 0);
        viewModel.loadContacts(request, 0);
    }

    /**
     * Lists the location's contacts, leaving out those already on the call list.
     */
    @Override
    public void onContactResponse(ContactResDTO response, ContactRequestDTO request, int transactionFlag) {
        GetCallListItems callList = AddContact.getInstance().getCallListData();
        ArrayList<ContactResponseListDTO> candidates = new ArrayList<>();
        if (response.items != null) {
            for (ContactResponseListDTO contact : response.items) {
                if (!isOnCallList(callList, contact)) {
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
            if (member.actionPlanContactID != null && member.actionPlanContactID.equals(contact.actionPlanContactID)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        AppUtils.registerClick();
        if (v.getId() == ViewIds.close_view) {
            finish();
        } else if (v.getId() == ViewIds.btn_save_edit_call_list) {
            ArrayList<ContactResponseListDTO> selected = new ArrayList<>();
            for (ContactResponseListDTO contact : adapter.getContacts()) {
                if (contact.isSelected) {
                    selected.add(contact);
                }
            }
            if (selected.size() > 0) {
                AddContact.getInstance().setNewContacts(selected);
                setResult(RESULT_OK, new Intent());
            }
            finish();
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
}
